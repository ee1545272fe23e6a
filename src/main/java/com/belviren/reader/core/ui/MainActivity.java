/*
 * Entry screen that starts DownloadBookService when created and cancels and stops it when
 * destroyed. On Android 6.0 and later, it opens the system write-settings screen if the app lacks
 * that permission. toReader opens ReadActivity with a hard-coded book entry, so the reader can be
 * reached without a catalogue.
 */
package com.belviren.reader.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.belviren.reader.R;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.service.DownloadBookService;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_reader);

        startService(new Intent(this, DownloadBookService.class));

        // Settings.System.canWrite exists only from API 23, so the version check must wrap the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.System.canWrite(this)){
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                // The flag starts the settings screen as a new task. The check is not repeated
                // after the user returns, so permission is re-checked only on the next onCreate.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service's static cancel runs before stopService, so its ongoing work is told to stop
        // before the system tears the service down.
        DownloadBookService.cancel();
        stopService(new Intent(this, DownloadBookService.class));
    }

    /**
     * The single View parameter matches the signature Android requires for a layout
     * android:onClick handler.
     */
    public void toReader(View view){
        Toast.makeText(getApplicationContext(), "click", Toast.LENGTH_SHORT).show();
        Recommend.RecommendBooks item = new Recommend.RecommendBooks();
        item.set_id("99c605bc-f63d-4910-8d29-d441250c67a7");
        item.setTitle("蔓蔓青萝");
        item.setCover("/resources/book/cover/99c605bc-f63d-4910-8d29-d441250c67a7.jpg");
        item.setAuthor(null);
        item.setUpdated("2018-08-16T02:06:09.157Z");
        item.setShortIntro(null);
        item.setRecentReadingTime("");
        item.setPath("");
        item.setLastChapter("第123章 再次召对一（求月票）");
        item.setLatelyFollower(0);
        item.setRetentionRatio(0.0);
        item.isSeleted = false;
        item.isTop = false;
        item.isFromSD = false;
        item.showCheckBox = false;
        item.hasCp = false;
        item.chaptersCount = 0;
        // putExtra accepts the item only if RecommendBooks is Serializable or Parcelable. The
        // receiver must read the same key, recommendBooksBean, and isFromSD.
        startActivity(new Intent(getApplicationContext(), ReadActivity.class).putExtra("recommendBooksBean", item).putExtra("isFromSD", false));
    }
}
