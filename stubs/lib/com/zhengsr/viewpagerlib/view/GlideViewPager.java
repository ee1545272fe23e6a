package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;

import java.util.List;

/**
 * Stand-in for viewpagerlib's GlideViewPager (the library is not served here).
 * setPageListener shows one page per data object of the bean, each inflated from itemLayout
 * and filled by the listener; the bean's ZoomIndicator follows the current page.
 */
public class GlideViewPager extends ViewPager {

    private OnPageChangeListener indicatorListener;

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageBean bean, final int itemLayout, final PageHelperListener listener) {
        final List<?> data = bean.getDataObjects();
        final int count = data == null ? 0 : data.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount(count);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(itemLayout, container, false);
                listener.getItemView(page, data.get(position % count));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorListener != null) {
            removeOnPageChangeListener(indicatorListener);
            indicatorListener = null;
        }
        if (bean.getIndicator() instanceof ZoomIndicator) {
            final ZoomIndicator indicator = (ZoomIndicator) bean.getIndicator();
            indicator.setPages(count, bean.getOpenView());
            indicatorListener = new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    indicator.select(position % count);
                }
            };
            addOnPageChangeListener(indicatorListener);
        }
        setCurrentItem(firstPage(count), false);
    }

    /** Number of pages the adapter offers for count data objects. */
    protected int pageCount(int count) {
        return count;
    }

    /** The page shown first. */
    protected int firstPage(int count) {
        return 0;
    }
}
