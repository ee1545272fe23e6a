/*
 * Sets up the book search screen by giving BaseActivity its layout, the search toolbar and a
 * SearchViewModel. The activity closes itself when the view model's history visibility changes.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.SearchBookBinding;
import unnamed.SearchViewModel;

public class SearchBookActivity extends BaseActivity<SearchBookBinding,SearchViewModel> {
    @Override
    public Toolbar initToolbar() {
        return binding.searchToolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_book;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public SearchViewModel initViewModel() {
        return new SearchViewModel(this);
    }

    @Override
    public void initViewObservable() {
        // The callback ignores the new value, so any change of visible, to shown or to hidden,
        // finishes the activity.
        viewModel.historyState.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SearchBookActivity.this.finish();
            }
        });
    }
}
