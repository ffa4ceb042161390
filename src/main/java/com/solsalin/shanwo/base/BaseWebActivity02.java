/*
 * Shows the page named by the "url" extra in an AdvancedWebView. The first page and its redirects
 * load in place; after the first page finishes, each link opens a new screen. Home links open
 * MainActivity02, and other links open a new instance of this activity with the URL and a title
 * flag from isTitleNeed. Lifecycle and activity results are forwarded to the web view, and page
 * JavaScript can close the screen through AppHost.goback().
 */
package com.solsalin.shanwo.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.MainActivity02;

import im.delight.android.webview.AdvancedWebView;

public class BaseWebActivity02 extends BaseActivity implements AdvancedWebView.Listener {
    public static final String PARAM_URL = "url";
    public static final String PARAM_TITLE = "need_title";
    private AdvancedWebView wv;
    private ProgressBar progressBar;
    /**
     * False until the first onPageFinished; it decides whether a link loads in place or opens a
     * new screen.
     */
    private boolean isFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_02);
        progressBar = findViewById(R.id.progressbar);
        wv = findViewById(R.id.wv);
        initData();
    }


    @Override
    public void initData() {
        // Exposes AndroidtoJs to page scripts as "AppHost"; only methods marked
        // @JavascriptInterface can be called.
        wv.addJavascriptInterface(new AndroidtoJs(), "AppHost");
        wv.setListener(this, this);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Once the first page has loaded, links open in a new screen
                if (isFinished) {
                    if (isHome(url)) {
                        Intent intent = new Intent(getContext(), MainActivity02.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), BaseWebActivity02.class);
                        intent.putExtra(PARAM_URL, url);
                        intent.putExtra(PARAM_TITLE, isTitleNeed(url));
                        startActivity(intent);
                    }

                } else {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from loading the link by itself, which is why
                // the in-place case calls loadUrl directly.
                return true;
            }

        });

        wv.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        // The web view is paused before the activity pause and destroyed before the activity
        // destroy.
        wv.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        wv.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        wv.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The activity's back runs only when the web view reports that it did not handle back
        // itself.
        if (wv.onBackPressed()) {
            super.onBackPressed();

        }
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        showProgressDialog();
    }

    @Override
    public void onPageFinished(String url) {
        dismissDialog();
        // From here on, every link navigation in this screen starts a new activity.
        isFinished = true;
    }

    /**
     * Load errors are ignored, and only onPageFinished hides the progress dialog.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    public class AndroidtoJs {

        @JavascriptInterface
        public void goback() {
            // Lets page JavaScript close this screen.
            finish();
        }

    }
}
