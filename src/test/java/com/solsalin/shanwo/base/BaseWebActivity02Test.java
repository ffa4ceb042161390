/*
 * Robolectric tests for BaseWebActivity02 launched with a "url" extra. start() builds a new
 * activity, keeps it and its WebView in fields, and returns the ShadowWebView. Through that shadow
 * the tests call the WebViewClient callbacks directly to check the progress dialog and which links
 * load in place or open other screens. They also check back handling and the "AppHost" JavaScript
 * bridge.
 */
package com.solsalin.shanwo.base;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.MainActivity02;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.solsalin.shanwo.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivity02Test {

    private static final String URL = Constant.DOMAIN + "/mobile/shop";

    private BaseWebActivity02 activity;
    private WebView webView;

    /**
     * Each call replaces both fields, so after the second start() in the back test, the assertions
     * refer to the new activity.
     */
    private ShadowWebView start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity02.class).putExtra("url", URL);
        activity = Robolectric.buildActivity(BaseWebActivity02.class, intent).setup().get();
        webView = (WebView) activity.findViewById(R.id.wv);
        return shadowOf(webView);
    }

    @Test
    public void loadsItsPageWithAProgressDialogAndOpensLinksInNewScreens() {
        ShadowWebView shadow = start();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(URL, shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();
        // Starting a page shows a progress dialog once posted work has run, and finishing the page
        // hides that same dialog.
        client.onPageStarted(webView, URL, null);
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // A redirect of the current page loads in the same WebView. Another page under the domain
        // opens a new BaseWebActivity02 carrying it as "url", and Constant.INDEX opens
        // MainActivity02.
        client.shouldOverrideUrlLoading(webView, URL + "?redirect=1");
        assertEquals(URL + "?redirect=1", shadow.getLastLoadedUrl());
        client.onPageFinished(webView, URL);
        idle();
        assertFalse(progress.isShowing());

        client.shouldOverrideUrlLoading(webView, Constant.DOMAIN + "/mobile/goods/1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity02.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.DOMAIN + "/mobile/goods/1", next.getStringExtra("url"));
        client.shouldOverrideUrlLoading(webView, Constant.INDEX);
        assertEquals(MainActivity02.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backGoesBackInHistoryFirstAndGobackCloses() {
        ShadowWebView shadow = start();
        // Back steps through the WebView history while it can go back, and it finishes the
        // activity only once it cannot; the bridge's goback() finishes a fresh screen directly.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        ShadowWebView other = start();
        ((BaseWebActivity02.AndroidtoJs) other.getJavascriptInterface("AppHost")).goback();
        assertTrue(activity.isFinishing());
    }
}
