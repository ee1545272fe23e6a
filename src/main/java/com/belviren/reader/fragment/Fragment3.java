/*
 * Shows a data-bound category screen backed by a SortsViewModel, and tints the status bar and
 * toolbar with the stored "colorStyle" color once its view exists. Two view-model fields drive it.
 * Any change to isDrawerOpen makes the base class rebuild the layout through refreshLayout. Any
 * change to isColorChanged reads the color again and reapplies the tint through the host activity.
 * The tint calls need toolbar, which is assigned only in onViewCreated.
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

import unnamed.Fragment3Binding;
import unnamed.SortsViewModel;

public class Fragment3 extends BaseFragment<Fragment3Binding, SortsViewModel> {
    Toolbar toolbar;
    /**
     * Fragment-scoped bar helper made in onViewCreated and released in onDestroy. It stays null if
     * no view was created, hence the null check there.
     */
    protected ImmersionBar mImmersionBar;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//内容布局的id
        return R.layout.fragment3;
    }

    @Override
    public int initVariableId() {
//BR的id
        return 1;
    }

    @Override
    public SortsViewModel initViewModel() {
//直接创建一个ViewModel
        return new SortsViewModel(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // binding.toolbar is read only after the view exists, so the tint targets the inflated
        // toolbar.
        super.onViewCreated(view, savedInstanceState);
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
        viewModel.uiState.isDrawerOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // isDrawerOpen flips on each category pick, and that rebuilds the layout.
                refreshLayout();
            }
        });
        viewModel.uiState.isColorChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
//模式切换事件
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The color is read fresh at each change, so the latest stored value is applied.
                // This goes through the host activity and does not use the fragment's own
                // mImmersionBar.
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
