/*
 * First page of the tabbed pager. It shows a banner carousel of ads fetched from the server above
 * a refreshable list driven by a BookPushViewModel, which is built with the page's position
 * constant. onCreateView takes the banner and its zoom indicator from the binding and starts the
 * ad request. When the result code is zero, the ads replace adList and feed the banner; each slide
 * shows an image and a name and opens the ad's link in WebViewActivity when tapped. Auto-scroll
 * runs only while the fragment is resumed, and changes to the view model's refreshing and
 * loadingMore fields stop the matching spinners.
 */
package com.belviren.reader.fragment;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belviren.reader.R;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.belviren.reader.activity.WebViewActivity;
import com.belviren.reader.bean.Ad;
import com.belviren.reader.bean.JsonBean;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import unnamed.BookPushViewModel;
import unnamed.CustomPageTransformer;
import unnamed.FragmentTabbar1Binding;
import unnamed.ImageLoader;
import unnamed.LogUtils;
import unnamed.RetrofitClient;
import unnamed.ApiService;
import unnamed.RxUtils;
import unnamed.ToastUtils;

public class TabBar1Fragment extends BaseFragment<FragmentTabbar1Binding, BookPushViewModel> {
    /**
     * Set from the binding in onCreateView. The response handler, onPause and onResume all use it.
     */
    private BannerViewPager bannerViewPager;
    View view;
    ZoomIndicator zoomIndicator;
    /**
     * The same value, 1, goes both to the view model and to findAdList, so the ads and the list
     * are asked for the same position.
     */
    private static final Integer position = 1;
    /**
     * Holds the ads from the last successful response only. It is cleared before each fill, so a
     * repeated request does not duplicate slides.
     */
    List<Ad> adList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        bannerViewPager = binding.bannerViewPager;
        zoomIndicator = binding.zoomIndicator;
        // Started after the banner fields are assigned, because the success handler writes into
        // them. A new request is made each time the view is created.
        requestNetWork();
        return view;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //内容布局的id
        return R.layout.fragment_tabbar1;
    }

    @Override
    public int initVariableId() {
        //BR的id
        return 1;
    }

    @Override
    public BookPushViewModel initViewModel() {
        // The activity, not the fragment's context, is passed along with position, so the view
        // model knows which page it serves.
        return new BookPushViewModel(getActivity(), position);
    }

    /**
     * Builds the ad request, ties it to the view's lifetime, applies RxUtils' scheduler and
     * exception transformers, and then either fills the banner or shows a toast.
     */
    private void requestNetWork() {
        // The request ends when this fragment's view is destroyed.
        RetrofitClient.getInstance().create(ApiService.class)
                .findAdList(position, (byte) 1)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Ad>>() {
                               @Override
                               public void accept(JsonBean<Ad> ads) throws Exception {
                                   // Only a result code of 0 counts as success. Any other code
                                   // shows the "数据错误" toast and leaves the banner as it was.
                                   if (ads.getResult() == 0) {
                                       adList.clear();
                                       // Each returned ad is copied in order, so slide i shows the
                                       // ad at index i of the response.
                                       for (Ad item : ads.getList()) {
                                           adList.add(item);
                                       }
                                       PageBean pageBean = new PageBean
                                               .Builder<>()
                                               .setDataObjects(adList)
                                               .setIndicator(zoomIndicator)
                                               .builder();
                                       bannerViewPager.setPageTransformer(false,
                                               new CustomPageTransformer());
                                       // getItemView is called for each slide with that slide's
                                       // object from adList as data, hence the cast to Ad below.
                                       bannerViewPager.setPageListener(pageBean,
                                               R.layout.loop_layout, new PageHelperListener() {
                                                   @Override
                                                   public void getItemView(View view, Object data) {
                                                       ImageView imageView = view.findViewById(R.id.loop_icon);
                                                       final Ad item = (Ad) data;
                                                       // The image address is RetrofitClient.baseUrl
                                                       // followed by the ad's imgurl, and cover_default is
                                                       // shown as the loading image.
                                                       new ImageLoader.Builder()
                                                               .setContext(getActivity())
                                                               .setImgSource(RetrofitClient.baseUrl + item.getImgurl())
                                                               .setLoadingBitmap(R.drawable.cover_default)
                                                               .setImageView(imageView)
                                                               .builder();
                                                       TextView textView = view.findViewById(R.id.loop_text);
                                                       textView.setText(item.getName());
                                                       // item is final so the click listener can capture
                                                       // it. Tapping a slide opens WebViewActivity with
                                                       // that ad's url under "link" and its name under
                                                       // "title".
                                                       view.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View view) {
                                                               Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                               intent.putExtra("link", item.getUrl());
                                                               intent.putExtra("title", item.getName());
                                                               startActivity(intent);
                                                           }
                                                       });
                                                   }
                                               });

                                   } else {
                                       ToastUtils.showShort("数据错误");
                                   }
                               }
                           },
                        (Consumer) new Consumer<ResponseThrowable>() {
                            @Override
                            public void accept(ResponseThrowable responseThrowable) throws
                                    Exception {
                                //请求失败

                                ToastUtils.showShort(responseThrowable.message);
                                LogUtils.printStackTrace(responseThrowable);
                            }
                        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the page is paused. bannerViewPager is set in
        // onCreateView, which runs before either of these callbacks.
        bannerViewPager.stopAnim();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the auto-scroll that onPause stopped, and also starts it when the fragment is
        // first shown, after onCreateView has set the banner.
        bannerViewPager.startAnim();
    }

    @Override
    public void initViewObservable() {
        // Any change, whatever the new value, stops the pull-to-refresh spinner; the fragment
        // never checks whether refreshing became true or false.
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //刷新
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Load-more works the same way: any change ends the footer spinner through finishLoadmore,
        // whatever the field's new value.
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //加载更多
                binding.refreshLayout.finishLoadmore();
            }
        });

    }
}
