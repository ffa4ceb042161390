package com.solsalin.shanwo.activity;

import android.webkit.WebView;

import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity02Test {

    @Test
    public void startsOnTheHomePageWithTheBridge() {
        MainActivity02 activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wv);
        assertEquals(Constant.INDEX, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("AppHost"));
    }
}
