/*
 * Shows the activity_hobby layout in the same binding pattern as the other activities: a
 * SimpleViewModel built with this activity is bound under variable id 1, and the toolbar comes
 * from the binding, so all screen behavior lives in the view model and the layout.
 */
package com.belviren.reader.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.HobbyBinding;
import unnamed.SimpleViewModel;

/**
 *
 * MVVM 模式
 */

public class HobbyActivity extends BaseActivity<HobbyBinding, SimpleViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_hobby;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }

    @Override
    public SimpleViewModel initViewModel() {
        return new SimpleViewModel(this);
    }
}
