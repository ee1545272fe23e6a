/*
 * Hosts one fragment named in the launching intent: onCreate builds a full-size LinearLayout with
 * a generated id as the content view and, unless the fragment manager already has a fragment in
 * that container, creates the fragment by reflection. The "fragment" extra gives the class name
 * and the optional "bundle" extra becomes its arguments. Back presses go first to the current
 * BaseFragment, and the activity handles them only when that fragment returns false. The status
 * bar is set up with ImmersionBar in onCreate and released in onDestroy.
 */
package com.belviren.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.belviren.reader.R;

import java.lang.ref.WeakReference;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.LogUtils;

/**
 *
 * @Description: Fragment的容器
 *
 */

public class ContainerActivity extends RxAppCompatActivity {

    private ViewGroup container;
    /**
     * Weak, so holding it does not keep a replaced or destroyed fragment in memory.
     */
    protected WeakReference<Fragment> fragmentRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.colorPrimary).init();

        // Pan mode shifts the window for the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(View.generateViewId()); //动态生成视图id
        setContentView(container);

        // Loading is skipped when a fragment is already attached to this container id.
        if (this.getSupportFragmentManager().findFragmentById(container.getId()) == null) {
            loadFragment(this.getIntent());
        }
    }

    /**
     * 加载一个页面
     */
    protected void loadFragment(Intent intent) {
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }
        try {
            // The "fragment" extra must be the full class name of a BaseFragment subclass with a public
            // no-argument constructor. The optional "bundle" extra becomes its arguments.
            final String fragmentName = intent.getStringExtra("fragment");
            // An absent or empty name throws IllegalArgumentException, and a class that is not a
            // BaseFragment throws ClassCastException; the catch clauses below handle neither, so
            // both reach the caller.
            if (fragmentName == null || "".equals(fragmentName)) {
                throw new IllegalArgumentException("can not find page fragmentName");
            }
            //通过类名反射创建Fragment
            final BaseFragment fragment = (BaseFragment) Class.forName(fragmentName).newInstance();
            final Bundle args = intent.getBundleExtra("bundle");
            if (args != null) {
                fragment.setArguments(args);
            }
            final FragmentManager manager = this.getSupportFragmentManager();
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(container.getId(), fragment);
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved.
            transaction.commitAllowingStateLoss();
            fragmentRef = new WeakReference<>(fragment);
        } catch (ClassNotFoundException e) {
            // Lookup and instantiation failures are only logged, leaving the container empty and
            // fragmentRef unchanged.
            LogUtils.printStackTrace(e);
        } catch (InstantiationException e) {
            LogUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            LogUtils.printStackTrace(e);
        }
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fm = this.getSupportFragmentManager();
        // The fragment in the container is asked first; a true return means it consumed the back
        // press.
        final Fragment fragment = fm.findFragmentById(container.getId());
        if (fragment instanceof BaseFragment) {
            if (!((BaseFragment) fragment).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
