/*
 * Lists products for one sort, which is identified by the "sid" and "sname" intent extras. The
 * view model is built from those two fields, so initParam has to run before initViewModel;
 * otherwise it would get sid 0 and an empty name. initViewObservable closes the refresh layout's
 * pull-to-refresh or load-more indicator whenever the matching loadState flag in the view model
 * changes.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.Grade2BookBinding;
import unnamed.ProductListViewModel;

public class Grade2BookActivity extends BaseActivity<Grade2BookBinding, ProductListViewModel> {

   /**
    * Sort id read from the "sid" extra; it is -1 when the extra is absent.
    */
   int sid;
   /**
    * Starts empty, but initParam overwrites it with the extra, which yields null when "sname" is
    * missing.
    */
   String sname = "";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_grade2_book;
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
    public ProductListViewModel initViewModel() {
        return new ProductListViewModel(this,sid,sname);
    }
    @Override
    public void initParam() {
        sid = getIntent().getIntExtra("sid",-1);
        sname = getIntent().getStringExtra("sname");
    }

    @Override
    public void initViewObservable() {
        //ui显示改变封装的监听器
        //刷新事件
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to refreshing ends the pull-down animation, not only a change back to
                // false.
                binding.refreshLayout.finishRefreshing();
            }
        });
        //加载更多事件
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Likewise ends the load-more footer on every change of loadingMore.
                binding.refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }
}
