package com.belviren.reader.core.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

/**
 * @Description: 阅读模块的基础Activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    @LayoutRes
    public abstract int getLayoutId();

    /** 注入依赖（没有注解处理器，子类手工组装） */
    protected abstract void setupActivityComponent();

    public abstract void initDatas();

    public abstract void configViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Injected before initDatas, so the data calls can use what the injection sets.
        setupActivityComponent();
        initDatas();
        configViews();
    }
}
