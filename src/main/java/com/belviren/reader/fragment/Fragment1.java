/*
 * Shows a data-bound shelf screen whose view model is a ShelfViewModel built on the fragment's
 * context, and tints the status bar and toolbar with the color stored under "colorStyle". The tint
 * is applied once the view exists, then again whenever the view model's isColorPicking field
 * changes. Other field callbacks stop the refresh spinner, or hide an overlay and rebuild the
 * layout. A static helper works from any context: it shows a dialog announcing a new version and
 * opens its download link through a VIEW intent.
 */
package com.belviren.reader.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.Observable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;

import me.goldze.mvvmhabit.base.BaseFragment;

import unnamed.Fragment1Binding;
import unnamed.ShelfViewModel;

public class Fragment1 extends BaseFragment<Fragment1Binding, ShelfViewModel> {
    /**
     * Taken from the binding in onViewCreated and passed to every ImmersionBar call. It stays null
     * until that method has run.
     */
    Toolbar toolbar;
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//内容布局的id
        return R.layout.fragment1;
    }

    /**
     * Returned to the base class as the data-binding variable id under which the view model is set
     * on the layout, so it has to agree with the id generated for that variable.
     */
    @Override
    public int initVariableId() {
//BR的id
        return 1;
    }

    /**
     * A new view model is made for each fragment instance rather than fetched from a shared store,
     * so its state lasts as long as this fragment object.
     */
    @Override
    public ShelfViewModel initViewModel() {
//直接创建一个ViewModel
        return new ShelfViewModel(getContext());
    }

    @Override
    public void initViewObservable() {
        viewModel.uiState.isEditMode.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change to isEditMode (the pull-to-refresh command flips it) stops the
                // pull-to-refresh spinner, whatever its new value.
                binding.refreshLayout.finishRefreshing();
            }
        });
//监听ViewModel 里面的事件改变
        viewModel.uiState.isLocalBook.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Joined to uiState.isLocalBook: any change hides the overlay (this class never shows
                // it again) and reloads the shelf.
                binding.topCardFrame.setVisibility(View.GONE);
                refreshLayout();
            }
        });
        viewModel.uiState.isColorPicking.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
//模式切换事件
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The color is read again at every change rather than cached, so whatever value
                // was stored under "colorStyle" before the flag changed is the one applied.
                // ImmersionBar.with(getActivity()) targets the host activity, not the
                // fragment-scoped mImmersionBar.
                final int color = PreferenceHelper.getInstance().getInt("colorStyle");
                ImmersionBar.with(getActivity())
                        .barAlpha(1f)
                        .statusBarColorTransformInt(color)
                        .addViewSupportTransformColor(toolbar)
                        .init();
            }
        });
    }

    /**
     * Bar helper bound to this fragment in onViewCreated and released in onDestroy. The null check
     * there covers a fragment destroyed before its view was created.
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImmersionBar = ImmersionBar.with(this);
        toolbar = binding.toolbar;
        // Read once when the view is created; statusBarColorTransformInt takes the stored int as a
        // color, and the toolbar is tinted together with the status bar.
        final int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        mImmersionBar
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
//接受int值
                .addViewSupportTransformColor(toolbar)
//这里对应的是xml中的id
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
    /**
     * Static and independent of any fragment state, so any Context able to start an activity
     * works. Title example: appName "Reader" and newVersion "2.0" give "发现新版Reader，版本号：2.0". The
     * dialog has only a positive button.
     */
    public static void showUpdateDialog(String appName, String newVersion, String desc, final String downloadUrl, final Context context) {

        String tip = "发现新版" + appName + "，" + "版本号：" + newVersion;

        new AlertDialog.Builder(context)
                .setTitle(tip)
                .setMessage(desc)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // The parsed address is sent in an intent whose action string equals
                        // Intent.ACTION_VIEW, leaving the system to choose which installed app
                        // opens it.
                        Uri uri = Uri.parse(downloadUrl);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");

                        intent.setData(uri);//加载系统默认的浏览器去下载
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
