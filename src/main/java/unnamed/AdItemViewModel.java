/*
 * View model for one ad entry: it holds the Ad and a default cover drawable, and its click command
 * opens the ad's URL in WebViewActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.activity.WebViewActivity;
import com.belviren.reader.bean.Ad;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class AdItemViewModel extends BaseViewModel {

    public Ad ad;
    public Drawable coverDrawable;

    public BindingCommand clickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            //点击广告条目,用WebViewActivity打开其链接
            Intent intent = new Intent(context, WebViewActivity.class);
            // The opened screen gets the URL under the "link" extra. ad must already hold a value
            // when the command runs, which the constructor ensures.
            intent.putExtra("link", ad.getUrl());
            context.startActivity(intent);
        }
    });

    public AdItemViewModel(Context context, Ad ad) {
        super(context);
        this.ad = ad;
        coverDrawable=  ContextCompat.getDrawable(context, R.drawable.cover_default);
    }

}
