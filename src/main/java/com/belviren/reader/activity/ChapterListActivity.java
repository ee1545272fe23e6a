/*
 * Chapter list screen on the library's MVVM base activity, binding a ContextViewModel to the
 * activity_chapter_list layout under variable id 1.
 */
package com.belviren.reader.activity;

import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;

import unnamed.ActivityChapterListBinding;
import unnamed.ContextViewModel;

/**
 * @Description: 书籍目录
 * @Package: com.belviren.reader.activity
 */
public class ChapterListActivity extends me.goldze.mvvmhabit.base.BaseActivity<ActivityChapterListBinding, ContextViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_chapter_list;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Runs after the base onCreate has set the layout; fitsSystemWindows keeps content below
       // the status bar, which gets colorPrimary rather than the saved theme colour.
       ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();
    }

    @Override
    public ContextViewModel initViewModel() {
        return new ContextViewModel(this);
    }
}
