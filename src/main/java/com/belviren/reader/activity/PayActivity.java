/*
 * Sets up the payment screen by giving BaseActivity its layout, toolbar and a RechargeViewModel,
 * then watches two check-state observables of that view model. Each change of agreementChecked
 * calls refreshLayout and switches the walletArrow image, and each change of policyChecked does
 * the same for alipayArrow. A local Boolean per arrow decides which of the two images is shown
 * next.
 */
package com.belviren.reader.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belviren.reader.R;

import unnamed.ActivityPayBinding;
import unnamed.RechargeViewModel;

public class PayActivity extends BaseActivity<ActivityPayBinding,RechargeViewModel> {

        /**
         * Both start false, so the first change of each observable sets the woderight image and
         * the second sets wodedown. The flags count changes only and never read the observable's
         * actual value.
         */
        Boolean alipaySelected = false;
        Boolean walletSelected = false;
        String source="";
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public int initVariableId() {
        return 1;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the caller's "Activity" extra, which is null when the starting intent carries
        // none.
        source=getIntent().getStringExtra("Activity");
    }

    @Override
    public Toolbar initToolbar() {
        return binding.toolbar;
    }

    @Override
    public RechargeViewModel initViewModel() {
        return new RechargeViewModel(this);
    }

    @Override
    public void initViewObservable() {
        // Any property change fires this whatever the new value, so the arrow alternates with
        // every toggle.
        viewModel.checkStates.agreementChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout();
                if (walletSelected) {
                    binding.walletArrow.setImageDrawable(getResources().getDrawable(R.mipmap.wodedown));
                    walletSelected = !walletSelected;

                } else {
                    binding.walletArrow.setImageDrawable(getResources().getDrawable(R.mipmap.woderight));
                    walletSelected = !walletSelected;
                }
            }
        });
        viewModel.checkStates.policyChecked.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout();
                if (alipaySelected) {
                    binding.alipayArrow.setImageDrawable(getResources().getDrawable(R.mipmap.wodedown));
                    alipaySelected = !alipaySelected;

                } else {
                    binding.alipayArrow.setImageDrawable(getResources().getDrawable(R.mipmap.woderight));
                    alipaySelected = !alipaySelected;
                }
            }
        });

    }
}
