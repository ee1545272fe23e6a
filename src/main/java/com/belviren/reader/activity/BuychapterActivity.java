/*
 * Chapter purchase screen drawn over a background set through BlurBehind. While the view model is
 * created it reads a Chapters object and a direction from the "chapterbundle" intent extra, then
 * it finishes when the view model's canBuy or autoBuyEnabled state changes; a canBuy change also
 * returns result code 111 with the chapter number as "num". Back returns a result code taken from
 * direction. Page pause and resume are reported to MobclickAgent, and the activity unregisters
 * from RxBus on destroy.
 */
package com.belviren.reader.activity;

import android.content.Intent;
import android.databinding.Observable;
import android.graphics.Color;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.belviren.reader.R;
import com.belviren.reader.bean.Chapters;
import com.belviren.reader.blur.BlurBehind;

import unnamed.ActivityBuychapterBinding;
import unnamed.BuyChapterViewModel;
import unnamed.RxBus;

/**
 *
 * @Description: 付费阅读界面
 *
 */
public class BuychapterActivity extends me.goldze.mvvmhabit.base.BaseActivity<ActivityBuychapterBinding, BuyChapterViewModel> {
    Chapters chapters;
    int direction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Applies the background through the BlurBehind singleton with alpha 0 and a fully
        // transparent filter colour.
        BlurBehind.getInstance().withAlpha(0).withFilterColor(Color.parseColor("#00000000")).setBackground(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_buychapter;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public BuyChapterViewModel initViewModel() {
        // The "chapterbundle" extra must be present; this runs during the base onCreate, so
        // chapters is set before initViewObservable uses it.
        Bundle b = this.getIntent().getBundleExtra("chapterbundle");
        chapters = (Chapters) b.get("chapters");
        // direction defaults to 1 when the bundle has no value for it.
        direction = b.getInt("direction",1);
        return new BuyChapterViewModel(this,chapters);
    }

    @Override
    public void initViewObservable() {
        viewModel.state.canBuy.addOnPropertyChangedCallback(new  Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Intent data = new Intent();
                data.putExtra("num",chapters.getNum());
                // The caller can tell this outcome by result code 111 and read the chapter number
                // from "num".
                setResult(111,data);
                BuychapterActivity.this.finish();
            }
        });
        viewModel.state.autoBuyEnabled.addOnPropertyChangedCallback(new  Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Finishes without setting a result in this callback.
                BuychapterActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Example: direction -1 gives result -1, which equals Activity.RESULT_OK; direction 1
        // gives result 1; any other value keeps the -1 set here.
        this.setResult(-1,data);
        if (direction == -1){
            this.setResult(-1,data);
        }
        else if (direction == 1) {
            this.setResult(1,data);
        }
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
