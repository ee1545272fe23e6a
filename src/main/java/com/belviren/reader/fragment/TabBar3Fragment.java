/*
 * Drives a tab screen that puts an auto-scrolling ad banner over a pull-to-refresh layout, with a
 * BookPushActivityViewModel behind it. In onCreateView the fragment pulls the banner and zoom
 * indicator out of the binding, then asks the ad API for the list tied to position 3, the same
 * value the view model is built with. On a zero result code, adList is rebuilt and given to the
 * banner, which fills each page with the ad's picture and name through its item callback; a tap
 * opens the ad in WebViewActivity. Banner animation is started and stopped with onResume and
 * onPause, and changes in the view model's uiState close the refresh layout's indicators.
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

import unnamed.ApiService;
import unnamed.BookPushActivityViewModel;
import unnamed.CustomPageTransformer;
import unnamed.FragmentTabbar3Binding;
import unnamed.ImageLoader;
import unnamed.LogUtils;
import unnamed.RetrofitClient;
import unnamed.RxUtils;
import unnamed.ToastUtils;

public class TabBar3Fragment extends BaseFragment<FragmentTabbar3Binding , BookPushActivityViewModel>{
    View view;
    private BannerViewPager bannerViewPager;
    ZoomIndicator zoomIndicator;
    /**
     * The same constant goes to the view model and to findAdList, keeping both on position 3.
     */
    private static final Integer position = 3;
    /**
     * Reused across replies: each success clears it before adding, and the banner config holds
     * this same list.
     */
    List<Ad> adList = new ArrayList<>();
    @Override
    public BookPushActivityViewModel initViewModel() {
        return new BookPushActivityViewModel(getActivity(),position);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Has to come first, because binding, read on the next lines, is prepared by the base
        // class during this call.
        view = super.onCreateView(inflater, container, savedInstanceState);
        bannerViewPager = binding.bannerViewPager;
        zoomIndicator = binding.zoomIndicator;
        // Each new view triggers a fresh request, so a recreated view always gets a rebuilt
        // banner.
        requestNetWork();
        return view;
    }
    /**
     * Requests the ad list for this position with a byte flag of 1 and wires the banner from the
     * reply. Nothing is shown in the banner if the call fails or reports a non-zero result.
     */
    private void requestNetWork(){
        // The request lives as long as this fragment's view. Both callbacks touch
        // views, so the scheduler transformer must deliver them on the main thread.
        RetrofitClient.getInstance().create(ApiService.class).findAdList(position ,(byte) 1)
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
                        // Only a result of 0 builds the banner; any other code ends in the fixed
                        // error toast.
                        if(ads.getResult()==0){
                            // Clearing keeps counts correct when replies repeat: two replies of 4
                            // ads each leave 4 entries, not 8.
                            adList.clear();
                            for(Ad ad:ads.getList()){
                                adList.add(ad);
                            }
                            // Tying the indicator to the same list makes its dots match the ad
                            // count.
                            PageBean config = new PageBean.Builder<>()
                                    .setDataObjects(adList)
                                    .setIndicator(zoomIndicator)
                                    .builder();

                            bannerViewPager.setPageTransformer(false, new CustomPageTransformer());
                            // For each page, loop_layout is inflated and getItemView receives that
                            // page's Ad as data.
                            bannerViewPager.setPageListener(config, R.layout.loop_layout, new PageHelperListener() {
                                @Override
                                public void getItemView(View convertView, Object data) {
                                    ImageView imageView = convertView.findViewById(R.id.loop_icon);
                                    // Safe to cast, since adList holds only Ad instances.
                                    Ad ad = (Ad)data;
                                    new ImageLoader.Builder()
                                            .setContext(getActivity())
                                            .setImgSource(RetrofitClient.baseUrl+ad.getImgurl())
                                            .setLoadingBitmap(R.drawable.cover_default)
                                            .setImageView(imageView)
                                            .builder();

                                    TextView textView = convertView.findViewById(R.id.loop_text);
                                    textView.setText(ad.getName());
                                    // Each page's listener closes over its own ad, so a tap opens
                                    // the page that was tapped.
                                    convertView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The link and title extras carry the ad's URL and
                                            // name into WebViewActivity.
                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                            intent.putExtra("link", ad.getUrl());
                                            intent.putExtra("title", ad.getName());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        }else {
                            ToastUtils.showShort("数据错误");
                        }

                    }
                }, (Consumer) new Consumer<ResponseThrowable>() {
                    // Handles stream errors only; a non-zero result code is handled in the success
                    // branch. The raw cast lets this ResponseThrowable handler fit subscribe's
                    // Throwable consumer parameter.
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);
                    }
                });

    }
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_tabbar3;
    }
    @Override
    public int initVariableId() {
        return 1;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Safe here because onCreateView, which sets bannerViewPager, always runs earlier in the
        // fragment lifecycle.
        bannerViewPager.startAnim();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses auto-scrolling while the fragment is out of the foreground, matching the start in
        // onResume.
        bannerViewPager.stopAnim();
    }
    @Override
    public void initViewObservable() {
        viewModel.uiState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to refreshing, whether set or cleared, ends the pull-to-refresh
                // animation.
                binding.refreshLayout.finishRefreshing();
            }
        });
        viewModel.uiState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to loadingMore ends the load-more animation in the same way.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
