/*
 * Book detail screen: initParam reads the book id from the "bid" intent extra, and because the
 * base class runs initParam before initViewModel, the BookDetailViewModel is created with that id.
 * Each change of the view model's loaded state rebinds the layout through refreshLayout. The
 * toolbar comes from the binding so the base class can tint it.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.ActivityBookInfoBinding;
import unnamed.BookDetailViewModel;

public class BookInfoActivity extends BaseActivity<ActivityBookInfoBinding, BookDetailViewModel> {

    private String bookId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_book_info;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public BookDetailViewModel initViewModel() {
        return new BookDetailViewModel(this,bookId);
    }

    @Override
    public void initParam() {
        // Null when the launching intent has no "bid" extra.
        bookId = this.getIntent().getStringExtra("bid");
    }

    @Override
    public void initViewObservable() {
        viewModel.state.loaded.addOnPropertyChangedCallback(new  Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //刷新布局
                refreshLayout();
            }
        });
    }

    @Override
    public Toolbar initToolbar(){
        return binding.toolbar;
    }
}
