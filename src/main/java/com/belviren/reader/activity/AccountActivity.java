package com.belviren.reader.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.AccountViewModel;
import unnamed.ActivityAccountBinding;

/**
 *
 * @Description: 账户管理界面
 *
 */
public class AccountActivity extends BaseActivity<ActivityAccountBinding, AccountViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initVariableId() {
        // The view model is bound under this variable id in activity_account.
        return 1;
    }

    @Override
    public AccountViewModel initViewModel() {
        return new AccountViewModel(this);
    }
    @Override
    public Toolbar initToolbar(){
        // The base class tints this toolbar. It can come from binding because the binding exists
        // before initToolbar is called.
        return binding.toolbar;
    }

}
