/*
 * A Robolectric test that builds AboutActivity through setup and reads its version view.
 */
package com.belviren.reader;

import android.widget.TextView;

import com.belviren.reader.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** the About screen shows "v" + the manifest's versionName. */
    @Test
    public void showsVersion() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is read from the package manager, so the test holds for any
        // versionName.
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("v" + versionName, ((TextView) activity.findViewById(R.id.version)).getText().toString());
    }
}
