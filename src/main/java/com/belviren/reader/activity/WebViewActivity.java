/*
 * Shows a page given in the intent extras ("link", "title", "categoryFlag") in a WebView. The page
 * comes with a progress bar, back and close buttons, and a no-network view. Load progress flows
 * from ProgressChromeClient and PageViewClient into progressController, whose listener shows and
 * fills the bar. When loading stops, the listener schedules a HideProgressTask on a Timer, and
 * that task posts message 10000 to progressHandler, which hides and resets the bar on the main
 * thread. If the main URL fails, about:blank is loaded and the no-network view appears; its
 * refresh reloads the page once a network is available. For the category "history", script
 * injected after each load hides parts of the article.
 */
package com.belviren.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.belviren.reader.R;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.belviren.reader.view.H5NoNetView;
import com.belviren.reader.view.ProgressController;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the WebView's download listener, passing downloads to whichever app can view the
 * URL.
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener,DownloadListener {

    protected WebView webView;

    /**
     * 文章连接
     */
    protected String url;
    /**
     * 文章标题
     */
    protected String title;

    protected LinearLayout containerLayout;


    private H5NoNetView noNetView;
    private ProgressBar progressBar;
    private HideProgressTask timerTask;
    private Timer timer;
    private TextView titleView;
    private ImageView backButton;
    private ImageView closeButton;
    /**
     * The blank page loaded after a main-page error. checkBackUrl also compares against it, so
     * back navigation never lands on it.
     */
    private String homeUrl = "about:blank";
    private String category;
    Toolbar toolbar;

    @Override
    protected void onResume() {

        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Sets the analytics scenario type before the layout is inflated.
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        setContentView(R.layout.activity_web_view);

        initView();

        // The activity must be started with an extras bundle; without one getExtras() is null and
        // this throws. A missing "link" also fails later, in loadPage.
        category = this.getIntent().getExtras().getString("categoryFlag");
        url = this.getIntent().getExtras().getString("link");
        title = this.getIntent().getExtras().getString("title");
        if (url != null) {
            url = url.trim();
        }

        loadPage();
        if (title != null) {
            titleView.setText(title);
        }
        int selectedColor = PreferenceHelper.getInstance().getInt("colorStyle");
        ImmersionBar.with(this).barAlpha(1f).statusBarColorTransformInt(selectedColor).addViewSupportTransformColor(toolbar).init();

    }

    /**
     * Sets up the views and the WebView before onCreate calls loadPage. JavaScript is enabled for
     * the injected script, and pinch zoom works while the on-screen zoom buttons stay hidden.
     */
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.webviewTitle);
        closeButton = findViewById(R.id.webviewfinsh);
        backButton = findViewById(R.id.webviewback);
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        containerLayout = findViewById(R.id.webviewcontainer);
        WebSettings webSettings;
        webView = findViewById(R.id.detail_webview);
        webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setDownloadListener(this);

        progressBar = findViewById(R.id.progressBar);

        noNetView = findViewById(R.id.nonetview);
        noNetView.setVisibility(View.GONE);
        // Refresh only hides the no-network view and reloads when netIsAvailable is true;
        // otherwise it keeps showing that view.
        noNetView.setRefreshListener(new H5NoNetView.RefreshListener() {

            @Override
            public void triggerRefresh() {

                if(netIsAvailable()){
                    //有网刷新界面
                    noNetView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    loadPage();
                }else{
                    noNetView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 加载网页
     */
    protected void loadPage() {

        //起始位置不是http或者https开头
        if (!(url.startsWith("https://") || url.startsWith("http://"))) {
            webView.loadData(url, "text/html", "UTF-8");

        } else {

            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
            webView.loadUrl(url);
        }
    }

    /**
     * 是否有网络
     */
    public boolean netIsAvailable() {
        // Returns false when there is no active network or the active one reports it is not
        // available.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() == null
                || !connectivity.getActiveNetworkInfo().isAvailable()) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * Cancels any pending hide first, so at most one hide task is scheduled at a time. Timer(true)
     * runs on a daemon thread.
     */
    private void runTimer(int time) {
        stopTimer();

        timer = new Timer(true);
        timerTask = new HideProgressTask();
        timer.schedule(timerTask, time);

    }

    /**
     * Cancels both the task and its timer and clears the fields, so a later runTimer starts fresh.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.webviewback:
                webView.goBack();
                break;

            case R.id.webviewfinsh:
                finish();
                break;

            default:

                break;
        }
    }


    /**
     * Runs on the Timer thread, so it does not touch the bar directly; it posts what = 10000, the
     * code progressHandler checks for.
     */
    class HideProgressTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 10000;
            progressHandler.sendMessage(msg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView's history unless the previous entry is homeUrl.
            // Otherwise loading stops and the activity finishes.
            if (webView != null && webView.canGoBack() && checkBackUrl(homeUrl)) {
                webView.goBack();
            } else{

               webView.stopLoading();
               finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 是否在回退历史
     */
    private boolean checkBackUrl(String historyUrl) {

        WebBackForwardList webBackForwardList = webView
                .copyBackForwardList();
        // 当前下标
        int index = webBackForwardList.getCurrentIndex();

        String url = webBackForwardList.getItemAtIndex(index - 1).getUrl();

        if (url != null && url.equalsIgnoreCase(historyUrl)) {
            return false;
        }
        return true;
    }

    /**
     * 实现文件下载
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // Only the URL is used; the user agent, disposition, mime type and length are ignored.
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        if (webView != null) {
            // The WebView is detached from its parent first, then stopped, emptied and destroyed,
            // before the activity's own onDestroy.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Forwards each progress value, from 0 to 100, to the controller, which drives the
            // bar.
            progressController.setCurrentValue(newProgress);
        }
    }


    private class PageViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start tells the controller a load began; its start callback shows the bar
            // and cancels any pending hide.
            progressController.preloading();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

            // 主页面加载失败时载入空白页，并显示无网界面
            if (failingUrl.equalsIgnoreCase(url)) {

                webView.loadUrl(homeUrl);
                // After 500 ms the history is cleared and the no-network view replaces the
                // WebView.
                webView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        webView.clearHistory();

                        noNetView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);

                    }
                }, 500);

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            handler.cancel(); // 证书校验失败时拒绝加载
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            if("history".equals(category)){// 隐藏副标题、首张图片和来源链接

                // Hides the subtitle only when exactly one exists, hides the first image, and caps
                // every image at the page width with auto height. It also hides the first element
                // with the class "source-link".
                view.loadUrl("javascript:(function(){" +
                        "var subtitle = document.getElementsByClassName('subtitle');" +
                        "if(subtitle.length==1){" +
                        "subtitle[0].style.display='none'" +
                        "}" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  {" +
                        "if(i==0){objs[0].style.display='none'}" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "var sourcelink = document.getElementsByClassName('source-link');" +
                        "sourcelink[0].style.display='none'" +
                        "})()");
            }
        }
    }


    /**
     * Built with the no-argument Handler on the main thread, so hiding the bar runs there even
     * though the timer posts from another thread.
     */
    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                progressBar.setVisibility(View.GONE);//消失
                progressBar.setProgress(0);
            }
        }
    };

    /**
     * The listener maps controller events onto the bar. start shows it and cancels a pending hide,
     * setProgress fills it, and stop hides it 500 ms later through runTimer.
     */
    private ProgressController progressController = new ProgressController(new ProgressController.ProgressListener() {
        @Override
        public void setProgress(int progress) {
            progressBar.setProgress(progress);
        }

        @Override
        public void start() {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            stopTimer();
        }

        @Override
        public void stop() {
            runTimer(500);
        }
    });
}
