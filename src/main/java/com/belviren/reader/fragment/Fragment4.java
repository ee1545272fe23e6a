/*
 * A data-bound screen backed by a HomeFragmentViewModel that tints the status bar and toolbar with
 * the color stored under "colorStyle". The tint is applied once in onViewCreated through a
 * fragment-scoped ImmersionBar, which onDestroy releases. It is applied again through the host
 * activity whenever the view model's themeState.enabled field changes.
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

import unnamed.Fragment4Binding;
import unnamed.HomeFragmentViewModel;

public class Fragment4 extends BaseFragment<Fragment4Binding, HomeFragmentViewModel> {
    Toolbar toolbar;
    /**
     * Null until onViewCreated runs, which is why onDestroy checks it before releasing.
     */
    protected ImmersionBar mImmersionBar;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//内容布局的id
        return R.layout.fragment4;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        // Same tint as the callback below, so the bars already match the stored color before the
        // field ever changes.
        final int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
//接受int值
                .addViewSupportTransformColor(toolbar)
//这里对应的是xml中的id
                .init();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
    @Override
    public int initVariableId() {
        //BR的id
        return 1;
    }

    @Override
    public HomeFragmentViewModel initViewModel() {
        //直接创建一个ViewModel
        return new HomeFragmentViewModel(getContext());
    }
    @Override
    public void initViewObservable() {
        // Any change, to true or to false, triggers the retint. The flag's value is never read,
        // only the stored color.
        viewModel.themeState.enabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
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
}
