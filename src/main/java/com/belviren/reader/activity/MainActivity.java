/*
 * Hosts the app's main screen: five tab fragments in R.id.content switched by a bottom navigation
 * bar, plus a start-side drawer. onCreate asks for storage permission, opens the write-settings
 * page when that permission is missing, starts DownloadBookService and forces autoBuyChapter off;
 * onDestroy stops the service. initPage wires the navigation listener and tab colors, then shows
 * either the home tab or, when a "requestCode" extra is present, the channel tab. Each tab
 * fragment is created on its first selection and afterwards only hidden and shown again.
 */
package com.belviren.reader.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;

import com.belviren.reader.R;
import com.belviren.reader.core.service.DownloadBookService;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.fragment.Fragment1;
import com.belviren.reader.fragment.Fragment2;
import com.belviren.reader.fragment.Fragment3;
import com.belviren.reader.fragment.Fragment4;
import com.belviren.reader.fragment.Fragment5;

import unnamed.BottomNavHelper;

public class MainActivity extends com.belviren.reader.BaseActivity {
    private Fragment1 homeFragment;
    private Fragment2 channelFragment;
    private Fragment3 categoryFragment;
    private Fragment4 promotionFragment;
    private Fragment5 meFragment;
    /**
     * Two entries: the normal color, and the selected color taken from "colorStyle"; onRestart
     * writes the latest theme color into index 1.
     */
    int[] themeColors;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Adds keyboard handling to the immersion bar prepared by the base class.
        immersionBar.keyboardEnable(true).init();
    }

    /**
     * On API 23 and above with write permission already granted, or below 23 where permissions are
     * granted at install, the result callback is called directly with a granted result. Both paths
     * therefore end in onRequestPermissionsResult; otherwise the system dialog asks for write and
     * read storage.
     */
    private void requestPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onRequestPermissionsResult(requestCode, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, requestCode);
            }
        } else {
            onRequestPermissionsResult(requestCode, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();//默认操作
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission(200);
        // canWrite stays false until the user allows modifying system settings, which can only be
        // granted on the system settings page, so that page is opened for this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        Intent start = new Intent(this, DownloadBookService.class);
        startService(start);
        SharedPreferences pref = getSharedPreferences("usersetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Reset on every creation of this activity, so a previous auto-buy choice does not carry
        // over; commit writes synchronously.
        editor.putBoolean("autoBuyChapter", false); // 强制设置为不自动购买
        editor.commit();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning true marks the item as selected; unknown ids return false and
                    // leave the selection unchanged.
                    switch (item.getItemId()) {
                        case R.id.na_home:
                            initHomeFragment();
                            return true;
                        case R.id.na_channel:
                            initChannelFragment();
                            return true;
                        case R.id.na_workbench:
                            initCategoryFragment();
                            return true;
                        case R.id.na_framework:
                            initPromotionFragment();
                            return true;
                        case R.id.na_me:
                            initMeFragment();
                            return true;
                        default:
                            return false;
                    }
                }
            };

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initPage() {
        super.initPage();
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener); // 为底部导航栏设置事件监听器
        BottomNavHelper.disableShiftMode(navigation);//BottomNavHelper去除动画
        // 设置BottomNavigationView中图标颜色和字体颜色，并改变选中色
        int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};
        themeColors = new int[]{getResources().getColor(R.color.colornormal), PreferenceHelper.getInstance().getInt("colorStyle")};
        ColorStateList colorList = new ColorStateList(states, themeColors);
        navigation.setItemTextColor(colorList);
        navigation.setItemIconTintList(colorList);
        // Any non-null "requestCode" extra selects the channel tab. setSelectedItemId fires the
        // listener, which creates and shows Fragment2.
        String requestCode = getIntent().getStringExtra("requestCode");
        if (requestCode != null) {
            Log.d("initHomeFragment", "initHomeFragment: " + requestCode);
            navigation.setSelectedItemId(R.id.na_channel);
        } else {
            initHomeFragment();
        }

    }

    //初始化主页
    private void initHomeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only once; later selections reuse the same instance and its state.
        if (homeFragment == null) {
            homeFragment = new Fragment1();
            transaction.add(R.id.content, homeFragment);
        }
        // Hiding every created fragment, including the one about to be shown, and then showing it
        // in the same transaction leaves only that fragment visible.
        hideFragment(transaction);
        transaction.show(homeFragment);
        transaction.commit();
    }

    //初始化频道
    private void initChannelFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (channelFragment == null) {
            channelFragment = new Fragment2();
            transaction.add(R.id.content, channelFragment);
        }
        hideFragment(transaction);
        transaction.show(channelFragment);
        transaction.commit();
    }


    //初始化分类
    private void initCategoryFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (categoryFragment == null) {
            categoryFragment = new Fragment3();
            transaction.add(R.id.content, categoryFragment);
        }
        hideFragment(transaction);
        transaction.show(categoryFragment);
        transaction.commit();
    }

    private void initPromotionFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (promotionFragment == null) {
            promotionFragment = new Fragment4();
            transaction.add(R.id.content, promotionFragment);
        }
        hideFragment(transaction);
        transaction.show(promotionFragment);
        transaction.commit();
    }


    //初始化我的
    private void initMeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (meFragment == null) {
            meFragment = new Fragment5();
            transaction.add(R.id.content, meFragment);
        }
        hideFragment(transaction);
        transaction.show(meFragment);
        transaction.commit();
    }

    //隐藏Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks skip tabs that have never been opened.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (channelFragment != null) {
            transaction.hide(channelFragment);
        }
        if (categoryFragment != null) {
            transaction.hide(categoryFragment);
        }
        if (promotionFragment != null) {
            transaction.hide(promotionFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-applies the status bar setup with the latest "colorStyle", since the theme color may
        // have changed while this activity was stopped.
        immersionBar.keyboardEnable(true).init();
        int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        immersionBar.barAlpha(1f).statusBarColorTransformInt(colorStyle).init();
        themeColors[1] = colorStyle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels running downloads before the service itself is stopped.
        DownloadBookService.cancel();
        Intent stop = new Intent(this, DownloadBookService.class);//关闭程序或者清除任务时关闭下载服务
        stopService(stop);
    }
}
