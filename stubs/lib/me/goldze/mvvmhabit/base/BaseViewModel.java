package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belviren.reader.activity.ContainerActivity;

/**
 * Stand-in for MVVMHabit's BaseViewModel (the library is not served here).
 * Holds the screen's context; lifecycle hooks for subclasses, a loading dialog, and screen starts.
 * startContainerActivity opens the app's ContainerActivity showing the named fragment.
 */
public class BaseViewModel {

    protected Context context;
    private ProgressDialog dialog;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    public void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("请稍后...");
        }
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(intent);
    }

    /**
     * @param canonicalName full class name of the fragment ContainerActivity shows
     */
    public void startContainerActivity(String canonicalName) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra("fragment", canonicalName);
        start(intent);
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
