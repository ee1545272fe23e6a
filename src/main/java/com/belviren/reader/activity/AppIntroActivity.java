/*
 * Entry screen that shows intro images only until the user starts the app once: if the "firstBoot"
 * preference is false it opens MainActivity and finishes, otherwise it builds a pager of drawables
 * named in the appIntroImgNames string array. The start button stores "firstBoot" as false, so
 * later launches skip the intro, and then opens MainActivity. The layout is set before the check,
 * so the pager views exist when appIntroInit looks them up.
 */
package com.belviren.reader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.ZoomIndicator;
import com.zhengsr.viewpagerlib.view.GlideViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: app 欢迎页
 */
public class AppIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        //非首次启动直接进入主页
        if (!PreferenceHelper.getInstance().getBoolean("firstBoot", true)) {
            startActivity(new Intent(AppIntroActivity.this, MainActivity.class));
            finish();
        } else {
            // A missing "firstBoot" value counts as true, so a fresh install takes this branch.
            appIntroInit();
        }
    }

    /**
     * app介绍界面配置
     */
    private void appIntroInit() {

        GlideViewPager viewPager = findViewById(R.id.splase_viewpager);
        ZoomIndicator indicator = findViewById(R.id.splase_bottom_layout);
        // Given to the page configuration as its open view; its click handler below ends the
        // intro.
        Button startButton = findViewById(R.id.splase_start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before leaving so the check in onCreate skips the intro on later launches.
                PreferenceHelper.getInstance().putBoolean("firstBoot", false);
                startActivity(new Intent(AppIntroActivity.this, MainActivity.class));
                AppIntroActivity.this.finish();
            }
        });

        List<Integer> imageIds = new ArrayList<>();
        final String[] imageNames = getResources().getStringArray(R.array.appIntroImgNames);
        for ( final String imageName : imageNames) {
            // Each name is resolved to a drawable id in this package; getIdentifier returns 0 when
            // no drawable has that name.
            final int id = getResources().getIdentifier(imageName, "drawable", getPackageName());
            imageIds.add(id);
        }
        // Binds the image ids, the page indicator and the start button into one page configuration
        // for the pager.
        PageBean pageBean = new PageBean.Builder<Integer>()
                .setDataObjects(imageIds)
                .setIndicator(indicator)
                .setOpenView(startButton)
                .builder();
        // Each page inflates app_intro_img and shows its item, one of the Integer drawable ids
        // collected above.
        viewPager.setPageListener(pageBean, R.layout.app_intro_img, new PageHelperListener() {
            @Override
            public void getItemView(View itemView, Object item) {
                ImageView imageView = itemView.findViewById(R.id.image);
                imageView.setImageResource((Integer) item);
            }
        });

    }
}
