/*
 * Theme colour screen: binds a ColorListViewModel to its layout and, whenever that model's
 * colorValue state changes, reads the "colorStyle" preference again and re-tints the status bar
 * with it. The toolbar comes from the binding so the base class can tint it at creation.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;

import unnamed.ActivityColorParBinding;
import unnamed.ColorListViewModel;

public class ColorParActivity extends BaseActivity<ActivityColorParBinding,ColorListViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_color_par;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public ColorListViewModel initViewModel() {
        return new ColorListViewModel(this);
    }

    @Override
    public void initViewObservable() {
        //主题色变化后刷新状态栏颜色
        viewModel.state.colorValue.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the preference rather than the changed value, so it relies on the new
                // colour being saved before colorValue changes.
                int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
                // Unlike the base onCreate, this re-tint does not pass the toolbar.
                ImmersionBar.with(ColorParActivity.this).barAlpha(1f)
                        .statusBarColorTransformInt(colorStyle).init();
            }
        });
    }

    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }

}
