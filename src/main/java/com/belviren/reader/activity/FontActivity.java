/*
 * Hosts the font download screen: BaseActivity inflates activity_font, binds a FontListViewModel
 * under variable id 1, and takes the toolbar from the binding. Back handling is the only custom
 * logic. Closing the screen needs two presses within two seconds, and the first press warns while
 * any font item still reports download state -1.
 */
package com.belviren.reader.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;
import com.belviren.reader.core.utils.ToastHelper;

import unnamed.ActivityFontBinding;
import unnamed.FontListViewModel;

/**
 * 字体下载页面
 */
public class FontActivity extends BaseActivity<ActivityFontBinding, FontListViewModel> {

    private long lastBackPressTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }



    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_font;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public FontListViewModel initViewModel() {
       return new FontListViewModel(this);
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the previous one only arms the exit. For example,
        // presses at t=0 and t=1500 finish the activity, while presses at t=0 and t=2500 just
        // re-arm it; the very first press always arms because the stored time starts at 0.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            for (int i = 0; i < viewModel.fontItems.size(); i++) {
                if (viewModel.fontItems.get(i).downloadState.get() == -1) {
                    ToastHelper.showToast("您还有任务在进行，双击将退出取消下载");
                }
            }
            // The time is recorded after the scan, so the next press within 2 s takes the finish
            // branch whatever the download states are.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

}
