/*
 * Shows the sorts screen as a standalone activity: BaseActivity inflates fragment3, binds a
 * SortsViewModel under variable id 1 and uses the layout's toolbar. Once setup is done,
 * initViewObservable listens to the view model's isDrawerOpen flag and calls the inherited
 * refreshLayout after each change.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.Fragment3Binding;
import unnamed.SortsViewModel;

public class Fragment3Activity extends BaseActivity<Fragment3Binding, SortsViewModel> {
    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment3;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public SortsViewModel initViewModel() {
        return new SortsViewModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    @Override
    public void initViewObservable() {
        // The callback ignores sender and propertyId, so every change of isDrawerOpen triggers a
        // layout refresh, whether the drawer opened or closed.
        viewModel.uiState.isDrawerOpen.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout();
            }
        });
    }

}
