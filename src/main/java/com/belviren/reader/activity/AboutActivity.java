/*
 * Shows an about screen: it tints the status bar and toolbar with the saved "colorStyle" value and
 * fills the version text with "v" plus the package version name, logging the stack trace if the
 * package lookup fails.
 */
package com.belviren.reader.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;

import unnamed.LogUtils;

/**
 * 关于我们
 */
public class AboutActivity extends AppCompatActivity{

    TextView versionText;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle" );
        // The toolbar must be found before ImmersionBar.init so its colour is transformed together
        // with the status bar.
        toolbar = findViewById(R.id.toolbar);
         ImmersionBar.with(this).barAlpha(1f)
                  .statusBarColorTransformInt(colorStyle)
                 .addViewSupportTransformColor(toolbar).init();

        versionText = findViewById(R.id.version);
        try {
            // Example: a versionName of 1.2.0 is displayed as v1.2.0.
            versionText.setText("v"+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printStackTrace(e);
        }
    }

}
