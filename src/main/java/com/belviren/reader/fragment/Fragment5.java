/*
 * A data-bound screen backed by a MineViewModel that tints the status bar and toolbar with the
 * stored "colorStyle" color. Unlike the sibling fragments, it applies the first tint in
 * onCreateView, right after the base class builds the binding, rather than in onViewCreated. A
 * change to the view model's colorState.enabled field reapplies the tint through the host
 * activity, and onDestroy releases the fragment-scoped bar helper.
 */
package com.belviren.reader.fragment;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.Fragment5Binding;
import unnamed.MineViewModel;

public class Fragment5 extends BaseFragment<Fragment5Binding, MineViewModel> {
    Toolbar toolbar;
    protected ImmersionBar mImmersionBar;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//内容布局的id
        return R.layout.fragment5;
    }

    @Override
    public int initVariableId() {
//BR的id
        return 1;
    }

    @Override
    public MineViewModel initViewModel() {
//直接创建一个ViewModel
        return new MineViewModel(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tinting here, before onCreateView returns, relies on the super call above having already
        // set binding, since binding.toolbar is read on the next line.
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        final int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
//接受int值
                .addViewSupportTransformColor(toolbar)
//这里对应的是xml中的id
                .init();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    @Override
    public void initViewObservable() {
//监听ViewModel 里面的事件改变
        viewModel.colorState.enabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
//模式切换事件
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The color is read at each change, so whatever value was saved before the flag
                // changed is the one applied to the status bar and toolbar.
                final int color = PreferenceHelper.getInstance().getInt("colorStyle");
                ImmersionBar.with(getActivity())
                        .barAlpha(1f)
                        .statusBarColorTransformInt(color)
                        .addViewSupportTransformColor(toolbar)
                        .init();
            }
        });

    }
}
