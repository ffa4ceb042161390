/*
 * Checks MainActivity02 under Robolectric: its start page and JavaScript bridge, the double back
 * press that exits, and the update check, which a MockWebServer answers with a chosen version
 * code. The answer comes back on OkHttp's thread, so the update tests poll with idleUntil instead
 * of idling once. The server field is shared with tearDown, which shuts the server down after each
 * test that started one.
 */
package com.solsalin.shanwo.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.security.Permission;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.findText;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity02Test {

    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    /**
     * Queues one JSON answer with the given version and a download address, starts the server,
     * builds the activity and waits up to 5 s for its request. The two update tests expect 2 to
     * count as newer than the running app, and 1 not.
     */
    private MainActivity02 startWithVersion(int version) throws Exception {
        server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0,\"errmsg\":\"\",\"data\":{\"version\":" + version
                + ",\"url\":\"http://admin.example/apk/shanwo_user.apk\"}}"));
        // Bound to a fixed local port rather than a random one, because the app's request has to
        // arrive here, as the path check on the next lines asserts.
        server.start(InetAddress.getByName("127.0.0.1"), 80);
        MainActivity02 activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
        assertEquals("/Api/Access/userversion", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        return activity;
    }

    @Test
    public void startsOnTheHomePageWithTheBridge() {
        MainActivity02 activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wv);
        // The bridge must be registered under the name AppHost for page scripts to reach it.
        assertEquals(Constant.INDEX, shadowOf(webView).getLastLoadedUrl());
        assertNotNull(shadowOf(webView).getJavascriptInterface("AppHost"));
    }

    @Test
    public void backOnceWarnsAndTwiceExits() {
        MainActivity02 activity = Robolectric.buildActivity(MainActivity02.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second back press is expected to reach System.exit, which would end the test JVM.
        // This manager throws on checkExit instead, turning the exit into an exception the test
        // can catch.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
        } catch (SecurityException exited) {
        } finally {
            // Restored even when no exit happened, so later tests run without the throwing
            // manager.
            System.setSecurityManager(old);
        }
        // Because the exit call throws, this holds only if finish was called before the exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void higherVersionOffersTheDownloadAndInstallsIt() throws Exception {
        MainActivity02 activity = startWithVersion(2);
        // The dialog appears only after the HTTP answer reaches the main looper, so the test polls
        // for up to 5 s.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "提示"));
        // Tapping 好的 must dismiss the dialog and enqueue a download of the returned address.
        clickText(dialog.getWindow().getDecorView(), "好的");
        assertFalse(dialog.isShowing());

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first enqueued request is taken as id 0, the same id the completion broadcast below
        // carries.
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://admin.example/apk/shanwo_user.apk", shadowOf(request).getUri().toString());
        // The download is marked successful before the completion broadcast, so the receiver sees
        // a finished download and starts the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer must point at the URI that DownloadManager reports for that same id.
        assertEquals(dm.getUriForDownloadedFile(0), install.getData());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        startWithVersion(1);
        // The absence of a dialog can be checked only once the request has finished. So the test
        // reads the private static client of OkHttpUtils by reflection, waits for its dispatcher
        // to have no running calls, and idles once more so that any callback it posted runs.
        Field field = OkHttpUtils.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        final OkHttpClient client = (OkHttpClient) field.get(null);
        idleUntil(() -> client.dispatcher().runningCallsCount() == 0, 5000);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
