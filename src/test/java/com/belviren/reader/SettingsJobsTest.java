/*
 * Robolectric tests for the Me tab's settings screens, plus a direct check of the Lottie
 * rounded-rectangle path. Most tests enter a screen through open, which clicks the entry text on
 * the Me tab and builds whatever activity that click started. They then wait on the view tree or
 * on back-end replies with BackEnd.waitFor and check the saved preferences, LitePal rows and font
 * files. The colorStyle and fontType preferences are shared across tests, so setUp records
 * colorStyle and tearDown restores it and empties fontType. NATIVE graphics mode gives Path and
 * PathMeasure real geometry, which the path-length assertions need.
 */
package com.belviren.reader;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.Keyframe;
import com.belviren.reader.activity.BuychapterActivity;
import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.activity.MainActivity;
import com.belviren.reader.activity.PayInfoActivity;
import com.belviren.reader.bean.Chapters;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.base.Constant;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.db.FontsDb;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.FontItemViewModel;
import unnamed.FontsItemBinding;
import unnamed.RoundedRectContent;
import unnamed.ShapeTrimPathContent;

import static com.belviren.reader.Screens.all;
import static com.belviren.reader.Screens.find;
import static com.belviren.reader.Screens.findText;
import static com.belviren.reader.Screens.idle;
import static com.belviren.reader.Screens.launch;
import static com.belviren.reader.Screens.logIn;
import static com.belviren.reader.Screens.meTab;
import static com.belviren.reader.Screens.nextStarted;
import static com.belviren.reader.Screens.pull;
import static com.belviren.reader.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings jobs of the Me tab and the Lottie shape, one test each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /**
     * The colorStyle value found before the test, put back in tearDown so a picked colour does not
     * carry into later tests.
     */
    private int colorStyle;

    @Before
    public void setUp() throws Exception {
        BackEnd.get();
        // Read after BackEnd.get() so the value saved is the one in place when the test starts.
        colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
    }

    @After
    public void tearDown() {
        // the settings helper outlives a test: leave the theme and font as they were
        PreferenceHelper.getInstance().putInt("colorStyle", colorStyle);
        // Empty means no custom font, which is also what the fonts test's reset expects.
        PreferenceHelper.getInstance().putString("fontType", "");
    }

    /** a colour picked on ColorParActivity is saved and taken by the open bars and the tab colour. */
    @Test
    public void themeColour() throws Exception {
        ActivityController<MainActivity> main = meTab();
        // Each tab is clicked once so its views exist before the colour picks; the later count of
        // five Toolbars in MainActivity's window counts them.
        for (int tab : new int[]{R.id.na_channel, R.id.na_workbench, R.id.na_framework, R.id.na_me}) {
            main.get().findViewById(tab).performClick();
            idle();
        }
        Activity colours = open(main.get(), "主题颜色");
        // MainActivity is paused and stopped as it would be under the colour screen, so the new
        // colour must reach an activity in the background.
        main.pause().stop();
        RecyclerView grid = find(colours.getWindow().getDecorView(), RecyclerView.class);
        BackEnd.waitFor(() -> grid.getChildCount() == 8);
        // Two picks, 2 then 5, so the second check proves a later pick replaces the earlier one
        // everywhere.
        for (int i : new int[]{2, 5}) {
            grid.getChildAt(i).performClick();
            idle();
            // all() lists the root first, so index 1 is the swatch's first descendant view, whose
            // ColorDrawable holds the shown colour.
            int picked = ((ColorDrawable) find(grid.getChildAt(i), View.class, 1).getBackground()).getColor();
            assertEquals(picked, PreferenceHelper.getInstance().getInt("colorStyle"));
            assertEquals(picked, colours.getWindow().getStatusBarColor());
            assertEquals(picked, colorOf(colours.findViewById(R.id.toolbar)));
            assertEquals(picked, main.get().getWindow().getStatusBarColor());
            List<View> bars = all(main.get().getWindow().getDecorView(), Toolbar.class);
            assertEquals(5, bars.size());
            for (View bar : bars) {
                assertEquals(picked, colorOf(bar));
            }
        }
        colours.finish();
        // Bringing MainActivity back to the front must leave the home tab's label in the stored
        // colour.
        main.restart().start().resume();
        main.get().findViewById(R.id.na_home).performClick();
        idle();
        TextView home = findText(main.get().findViewById(R.id.na_home), "书架");
        assertEquals(PreferenceHelper.getInstance().getInt("colorStyle"), home.getCurrentTextColor());
    }

    /** fonts from the server; download with progress, use, delete, reset; back warns while downloading; a failed list closes its dialog. */
    @Test
    public void fonts() throws Exception {
        Activity fonts = open(meTab().get(), "字体设置");
        RecyclerView list = find(fonts.getWindow().getDecorView(), RecyclerView.class);
        // The server's list has two fonts; the rows exist once both children are laid out.
        BackEnd.waitFor(() -> list.getChildCount() == 2);
        FontItemViewModel first = item(list, 0);
        FontItemViewModel second = item(list, 1);
        assertEquals("免费下载", first.buttonText.get());
        List<String> shown = new ArrayList<>();
        // Records every value of the first row's button text so the download's intermediate labels
        // can be checked after it ends.
        first.buttonText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                shown.add(first.buttonText.get());
            }
        });
        findText(list.getChildAt(0), "免费下载").performClick();
        // Back pressed while the download runs must warn with a toast and keep the screen open.
        fonts.onBackPressed();
        assertEquals("您还有任务在进行，双击将退出取消下载", ShadowToast.getTextOfLatestToast());
        assertFalse(fonts.isFinishing());
        BackEnd.waitFor(() -> first.downloaded);
        // More than two labels were shown and the one before the final label ends in "%", so
        // progress was displayed.
        assertTrue(shown.toString(), shown.size() > 2 && shown.get(shown.size() - 2).endsWith("%"));
        // The local file name is fonturl minus its "/resources/font/" prefix, e.g.
        // "/resources/font/a.ttf" gives "a.ttf".
        String name = first.font.getFonturl().substring("/resources/font/".length());
        assertTrue(new File(Constant.PATH_Font, name).isFile());
        assertEquals(1, DataSupport.where("filename = ?", name).find(FontsDb.class).size());

        list.getChildAt(1).performClick();
        BackEnd.waitFor(() -> second.downloaded);
        // With both fonts downloaded, clicking a row uses that font: fontType takes its file name
        // and the previous font's label turns back to 立即使用.
        list.getChildAt(0).performClick();
        assertEquals(name, PreferenceHelper.getInstance().getString("fontType", ""));
        assertEquals("正在使用", first.buttonText.get());
        list.getChildAt(1).performClick();
        assertEquals("立即使用", first.buttonText.get());
        assertEquals("正在使用", second.buttonText.get());
        // A long click on the font in use is refused with a toast instead of offering deletion.
        list.getChildAt(1).performLongClick();
        assertEquals("该字体正在使用中", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).performLongClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first choice in the long-click dialog deletes the font: the file and its FontsDb row
        // go and the button offers the download again.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        assertFalse(new File(Constant.PATH_Font, name).exists());
        assertEquals(0, DataSupport.where("filename = ?", name).find(FontsDb.class).size());
        assertEquals("免费下载", first.buttonText.get());

        findText(fonts.getWindow().getDecorView(), "恢复默认").performClick();
        // The default "?" tells a missing key apart from the empty string that reset must store.
        assertEquals("", PreferenceHelper.getInstance().getString("fontType", "?"));
        assertEquals("立即使用", second.buttonText.get());
        // Deletes the second downloaded file from the font folder.
        new File(Constant.PATH_Font, second.font.getFonturl().substring("/resources/font/".length())).delete();

        // Makes the font list request fail; the finally block switches it back even when an
        // assertion fails, so later tests get a working list.
        BackEnd.failing("/font/list", true);
        try {
            // Cleared first so the wait below sees only a toast raised by the failed load.
            ShadowToast.reset();
            open(meTab().get(), "字体设置");
            BackEnd.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            BackEnd.failing("/font/list", false);
        }
    }

    /** the reading preference shows boy chosen, girl not, as the view model says. */
    @Test
    public void readingPreference() throws Exception {
        Activity hobby = open(meTab().get(), "阅读喜好");
        List<View> radios = all(hobby.getWindow().getDecorView(), CompoundButton.class);
        assertEquals(2, radios.size());
        assertTrue(((CompoundButton) radios.get(0)).isChecked());
        assertFalse(((CompoundButton) radios.get(1)).isChecked());
    }

    /** from the buy screen with too little money; tier -> server order -> billing answers unpaid. */
    @Test
    public void recharge() throws Exception {
        Activity main = meTab().get();
        // Logs in as a user whose stored money stays 5 after the failed payment, below the
        // chapter's price of 12.
        logIn(launch(LoginActivity.class), "13900000002", "abcdef");
        Chapters chapter = new Chapters();
        chapter.setBid("99c605bc-f63d-4910-8d29-d441250c67a7");
        chapter.setNum(5);
        chapter.setPrice(12);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapters", chapter);
        // A hand-made chapter in the same "chapterbundle"/"chapters" form the reader passes to the
        // buy screen.
        Activity buy = start(new Intent(main, BuychapterActivity.class).putExtra("chapterbundle", bundle));
        findText(buy.getWindow().getDecorView(), "您的余额不足，点击立即充值").performClick();
        // The low-balance link starts PayActivity; nextStarted skips any other queued starts.
        Activity pay = start(nextStarted("PayActivity"));
        View screen = pay.getWindow().getDecorView();
        ShadowToast.reset();
        findText(screen, "9.9元得1000看点").performClick();
        BackEnd.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The tier click goes through the server order and billing; billing answers unpaid, so a
        // failure toast shows and money stays 5.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(5f, DataSupport.findAll(User.class).get(0).getMoney(), 0f);
        TextView tier = findText(screen, "99.9元得12000看点");
        TextView alipay = findText(screen, "支付宝支付");
        ((View) screen.findViewById(R.id.wallet_arrow).getParent()).performClick();
        ((View) screen.findViewById(R.id.alipay_arrow).getParent()).performClick();
        // Each arrow's parent is the clickable section header; after both clicks the wallet tiers
        // and the Alipay choice are hidden.
        idle();
        assertFalse(tier.isShown());
        assertFalse(alipay.isShown());
        ((View) screen.findViewById(R.id.wallet_arrow).getParent()).performClick();
        idle();
        // A second click on the wallet header shows its tiers again.
        assertTrue(tier.isShown());
    }

    /** the logged-in user's payments, ten a page; load more adds the rest, refresh goes back to page one. */
    @Test
    public void payRecords() throws Exception {
        Activity main = meTab().get();
        logIn(launch(LoginActivity.class), "13800000001", "123456");
        Activity records = start(new Intent(main, PayInfoActivity.class));
        RecyclerView list = find(records.getWindow().getDecorView(), RecyclerView.class);
        // The first page holds ten of the user's payments; the first row's first TextView shows
        // its tier label.
        BackEnd.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("19.9元得2000看点", find(list.getChildAt(0), TextView.class, 0).getText().toString());
        TwinklingRefreshLayout layout = find(records.getWindow().getDecorView(), TwinklingRefreshLayout.class);
        list.scrollToPosition(9);
        idle();
        // An upward drag of 300 pixels at the list's end loads the next page, bringing the count
        // to twelve.
        pull(layout, -300);
        BackEnd.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idle();
        pull(layout, -300);
        // At the end of all twelve, another upward drag loads nothing and shows the no-more toast.
        assertEquals("没有更多了，看看别的吧！", ShadowToast.getTextOfLatestToast());
        list.scrollToPosition(0);
        idle();
        // A downward drag at the top refreshes, going back to page one with ten items.
        pull(layout, 300);
        BackEnd.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    /** the path is the rounded rectangle of position, size and radius, cut by a simultaneous trim. */
    @Test
    public void roundedRectPath() throws Exception {
        // A minimal 200 by 200 composition with one layer named "L", resolved below only to host
        // the shape content.
        LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.1.0\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":200,\"h\":200,"
                        + "\"layers\":[{\"ty\":3,\"nm\":\"L\",\"ind\":1,\"ip\":0,\"op\":30,\"st\":0,\"ks\":{\"a\":{\"k\":[0,0]},\"p\":{\"k\":[0,0]},\"s\":{\"k\":[100,100]},\"r\":{\"k\":0},\"o\":{\"k\":100}}}]}", null).getValue();
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        BaseLayer layer = (BaseLayer) drawable.resolveKeyPath(new KeyPath("L")).get(0).getResolvedElement();
        // Centre (50, 40), size 100 by 40 and radius 30, so the bounds run from x 0 to 100 and y
        // 20 to 60.
        RoundedRectContent rect = new RoundedRectContent(drawable, layer, new RectangleShape("r",
                points(new PointF(50, 40)), points(new PointF(100, 40)), floats(30f)));
        rect.setContents(Collections.emptyList(), Collections.emptyList());
        Path path = rect.getPath();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(new RectF(0, 20, 100, 60), bounds);
        // radius 30 is cut to half the height: two straight sides of 60 and two half circles of 20
        float whole = new PathMeasure(path, false).getLength();
        // 120 plus 2π·20 is about 245.7; the tolerance of 1 covers PathMeasure's approximation of
        // the curves.
        assertEquals(120 + 2 * Math.PI * 20, whole, 1);

        // A simultaneous trim from 0 to 50 percent with no offset keeps half of the outline, about
        // 122.8.
        ShapeTrimPathContent trim = new ShapeTrimPathContent(layer, new ShapeTrimPath("t",
                ShapeTrimPath.Type.Simultaneously, floats(0f), floats(50f), floats(0f)));
        RoundedRectContent trimmed = new RoundedRectContent(drawable, layer, new RectangleShape("r",
                points(new PointF(50, 40)), points(new PointF(100, 40)), floats(30f)));
        trimmed.setContents(Arrays.asList(trim), Collections.emptyList());
        assertEquals(whole / 2, new PathMeasure(trimmed.getPath(), false).getLength(), 1);
        // a trim path applied to each shape on its own is not this shape's business
        RoundedRectContent untrimmed = new RoundedRectContent(drawable, layer, new RectangleShape("r",
                points(new PointF(50, 40)), points(new PointF(100, 40)), floats(30f)));
        untrimmed.setContents(Arrays.asList(new ShapeTrimPathContent(layer, new ShapeTrimPath("t",
                ShapeTrimPath.Type.Individually, floats(0f), floats(50f), floats(0f)))), Collections.emptyList());
        assertEquals(whole, new PathMeasure(untrimmed.getPath(), false).getLength(), 1);
    }

    // ---- helpers ----

    private static AnimatablePointValue points(PointF value) {
        // A single keyframe makes the animated point constant at this value.
        return new AnimatablePointValue(Collections.singletonList(new Keyframe<>(value)));
    }

    private static AnimatableFloatValue floats(float value) {
        // Same single-keyframe form for floats, so size, radius and trim bounds never change with
        // time.
        return new AnimatableFloatValue(Collections.singletonList(new Keyframe<>(value)));
    }

    /** Clicks the Me tab's entry and opens the screen it starts. */
    static Activity open(Activity main, String entry) throws Exception {
        findText(main.getWindow().getDecorView(), entry).performClick();
        // Every class name ends with "", so this builds the first started intent that names a
        // component.
        return start(nextStarted(""));
    }

    private static FontItemViewModel item(RecyclerView list, int i) {
        // Each font row is a data-bound view; its FontsItemBinding gives the row's
        // FontItemViewModel, whose fields the fonts test watches.
        return ((FontsItemBinding) DataBindingUtil.getBinding(list.getChildAt(i))).getViewModel();
    }

    private static int colorOf(View view) {
        // Only plain colour backgrounds fit; any other drawable throws ClassCastException and
        // fails the test.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
