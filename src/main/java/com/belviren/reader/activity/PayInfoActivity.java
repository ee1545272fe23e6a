/*
 * Shows the payment record screen through a PayRecordViewModel and keeps the refresh layout in
 * step with it. When the view model's refreshing or loadingMore observable changes, the matching
 * finish call is made on refreshLayout.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.ActivityPayInfoBinding;
import unnamed.PayRecordViewModel;

public class PayInfoActivity extends BaseActivity<ActivityPayInfoBinding,PayRecordViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay_info;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public PayRecordViewModel initViewModel() {
        return new PayRecordViewModel(this);
    }

    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        // Fires on any change of refreshing regardless of its new value, and ends the layout's
        // refresh each time.
        viewModel.loadState.refreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });
        // Same pattern for paging: each change of loadingMore ends the layout's load-more state.
        viewModel.loadState.loadingMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });
    }
}
