/*
 * MVVM base activity: onCreate calls initParam, inflates the layout from initContentView through
 * DataBindingUtil, creates the view model with initViewModel and binds it under the id from
 * initVariableId, then runs initData, initViewObservable and the view model's onCreate and
 * registerRxBus. Last, the toolbar from initToolbar is tinted with the status bar using the saved
 * "colorStyle" preference. onDestroy reverses this: it releases ImmersionBar, unregisters from
 * RxBus, removes and destroys the view model, clears it and unbinds the binding. Because initParam
 * runs before initViewModel, subclasses can pass intent extras into their view model.
 */
package com.belviren.reader.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.core.utils.ToastHelper;

import me.goldze.mvvmhabit.base.BaseViewModel;

import unnamed.RxBus;

/**
 * @Description: mvvm模式的实现Activity
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {

    protected V binding;
    protected VM viewModel;
    /**
     * Holds the view tinted together with the status bar in onCreate.
     */
    Toolbar toolbar;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no connection a toast is shown and finish is requested; finish does not end this
        // method, so the setup below still runs.
        if(!unnamed.NetworkUtils.isNetworkConnected(this)){
            ToastHelper.showToast("网络无可用");
            this.finish();
        }
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        //页面接受的参数方法
        initParam();
        //私有的初始化Databinding和ViewModel方法
        initViewDataBinding(savedInstanceState);
        //页面数据初始化方法
        initData();
        //私有的ViewModel与View的契约事件回调逻辑
        initViewObservable();
        //私有的注册RxBus
        viewModel.onCreate();
        viewModel.registerRxBus();

        int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle" );
        // initToolbar is called only after initViewDataBinding, so a subclass may return a view
        // from binding.
        toolbar = initToolbar();
         ImmersionBar.with(this).barAlpha(1f)
                  .statusBarColorTransformInt(colorStyle)
                 .addViewSupportTransformColor(toolbar).init();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        RxBus.getDefault().unregister(this);
        viewModel.removeRxBus();
        viewModel.onDestroy();
        // Clearing the field turns refreshLayout into a no-op after destruction.
        viewModel = null;
        binding.unbind();
    }

    /**
     * 注入绑定
     */
    private void initViewDataBinding(Bundle savedInstanceState) {
        // Sets the content view and returns the binding generated for that layout.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        // The id must match a variable in the layout; AccountActivity, BookInfoActivity and
        // ColorParActivity all pass 1.
        binding.setVariable(initVariableId(), viewModel);
    }

    /**
     * 刷新布局
     */
    public void refreshLayout() {
        // Setting the same view model again makes the binding re-read its values; skipped once
        // onDestroy has cleared it.
        if (viewModel != null) {
            binding.setVariable(initVariableId(), viewModel);
        }
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    public abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    public abstract int initVariableId();

    /**
     * 初始化ViewModel
     *
     * @return 继承BaseViewModel的ViewModel
     */
    public abstract VM initViewModel();
    /**
     * toolbar
     **/

    public abstract Toolbar initToolbar();
    /**
     * 页面数据初始化方法
     */
    public void initData() {
        //可以调用viewModel的初始化等操作
    }

    /**
     * 页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
     */
    public void initViewObservable() {

    }

    /**
     * 页面接受的参数方法
     *
     */
    public void initParam() {

    }

}
