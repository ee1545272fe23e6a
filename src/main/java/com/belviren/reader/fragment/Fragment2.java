/*
 * Hosts six tabbed pages in a ViewPager with a TabIndicator strip, under a toolbar that is tinted,
 * like the status bar, with the color stored under "colorStyle". onCreateView fills parallel title
 * and page lists, gives the pages to an inner adapter over the child fragment manager, and links
 * the indicator so a tab tap moves the pager. The adapter reads the page list owned by the outer
 * fragment, so that list has to be filled before the pager asks for items. A change to the view
 * model's isNightMode field reapplies the tint through the host activity.
 */
package com.belviren.reader.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.zhengsr.viewpagerlib.indicator.TabIndicator;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.Fragment2Binding;
import unnamed.MainTabViewModel;

public class Fragment2 extends BaseFragment<Fragment2Binding, MainTabViewModel> {
    /**
     * Page list shared with TabPagerAdapter. Index i here pairs with title i in mTitle, so both
     * lists must be filled in the same order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();
    View view;
    Toolbar toolbar;
    protected ImmersionBar mImmersionBar;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //内容布局的id
        return R.layout.fragment2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        final int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates and binds the layout here, and the findViewById lookups below
        // depend on this view.
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Emptied first, so a view built again holds the six pages once.
        mTitle.clear();
        mFragments.clear();
        mTitle.add("精选");
        mTitle.add("男生");
        mTitle.add("女生");
        mTitle.add("VIP");
        mTitle.add("出版");
        mTitle.add("独家");
        // Six new page instances are made each time the view is created. FragmentPagerAdapter
        // calls getItem only for positions whose fragment the child manager does not already hold,
        // so pages that still exist there are reused instead.
        mFragments.add(new TabBar1Fragment());
        mFragments.add(new TabBar2Fragment());
        mFragments.add(new TabBar3Fragment());
        mFragments.add(new TabBar4Fragment());
        mFragments.add(new TabBar5Fragment());
        mFragments.add(new TabBar6Fragment());
        final ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabIndicator tabIndicator = view.findViewById(R.id.line_indicator);
        // The pages are added to this fragment's child manager, so they live and go with it.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        //进行tab切换的动画时长
        tabIndicator.setViewPagerSwitchSpeed(viewPager, 600);
        // Titles are passed in the same order as mFragments. For example, tapping "女生" gives
        // position 2, setCurrentItem(2) runs, and TabBar3Fragment is shown.
        tabIndicator.setTabData(viewPager, mTitle, new TabIndicator.TabClickListener() {
            @Override
            public void onClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        return view;
    }

    @Override
    public int initVariableId() {
        //BR的id
        return 1;
    }

    @Override
    public MainTabViewModel initViewModel() {
        //直接创建一个ViewModel
        return new MainTabViewModel(getActivity());
    }

    @Override
    public void initViewObservable() {
        // Only isNightMode triggers a retint here, and its value is not read; the color stored
        // under "colorStyle" at that moment is what gets applied.
        viewModel.uiState.isNightMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            //模式切换事件
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                final int color = PreferenceHelper.getInstance().getInt("colorStyle");
                ImmersionBar.with(getActivity())
                        .barAlpha(1f)
                        .statusBarColorTransformInt(color)
                        .addViewSupportTransformColor(toolbar)
                        .init();
            }
        });
    }

    /**
     * Inner rather than static so it can read mFragments. getCount is 6 once onCreateView has run,
     * and getItem returns the stored instance instead of building a new one.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
