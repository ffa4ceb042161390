/*
 * Robolectric tests of BaseWebActivity's device features reached through its "AppHost" JavaScript
 * bridge: recording or picking a video, previewing it, sending its thumbnail to the page, playing
 * videos and reporting location. The page's JavaScript is called by loading javascript: URLs, so
 * page() reads the last loaded URL to show what reached the page. chooseVideo() opens the chooser
 * dialog through videoRecord and taps an item. pick() drives the album branch, supplying a video's
 * duration through ShadowMediaPlayer and its path and size through the Media provider registered
 * under the "media" authority.
 */
package com.solsalin.shanwo.base;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.VideoView;

import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.video.CamearVideoActivity;
import com.solsalin.shanwo.video.PLVideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityDeviceTest {

    private BaseWebActivity activity;
    private ActivityController<BaseWebActivity> controller;

    /**
     * Keeps the controller so the location test can take the activity through pause, stop and
     * destroy.
     */
    private BaseWebActivity.AndroidtoJs start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra("url", Constant.DOMAIN + "/mobile/video");
        controller = Robolectric.buildActivity(BaseWebActivity.class, intent).setup();
        activity = controller.get();
        return (BaseWebActivity.AndroidtoJs) shadowOf(activity.getWebView()).getJavascriptInterface("AppHost");
    }

    private String page() {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }

    /**
     * Idles before reading the latest dialog so the chooser shown by videoRecord exists, then
     * returns the intent that the tapped item starts.
     */
    private Intent chooseVideo(BaseWebActivity.AndroidtoJs bridge, String item) {
        bridge.videoRecord("");
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordedVideoIsPreviewedAndItsThumbnailReachesThePage() {
        Intent record = chooseVideo(start(), "拍摄");
        assertEquals(CamearVideoActivity.class.getName(), record.getComponent().getClassName());

        // Registers a 4 by 3 frame for the path, so extracting a thumbnail returns a bitmap whose
        // height of 3 is checked at the end.
        String path = activity.getFilesDir() + "/VID_1.mp4";
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        ShadowActivity shadow = shadowOf(activity);
        // Returning the recorded path opens the preview with that path as "playUrl", and the
        // preview's OK button finishes with RESULT_OK.
        shadow.receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("videoPath", path));
        Intent play = shadow.getNextStartedActivity();
        assertEquals(path, play.getStringExtra("playUrl"));

        PLVideoViewActivity preview = Robolectric.buildActivity(PLVideoViewActivity.class, play).setup().get();
        preview.findViewById(R.id.tv_ok).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        shadow.receiveResult(play, Activity.RESULT_OK, null);
        String js = page();
        assertTrue(js, js.startsWith("javascript:VideoRecordedNotifyFromApp('"));
        // 39 is the length of the prefix javascript:VideoRecordedNotifyFromApp(' (11 + 26 + 2
        // characters), and the last two characters are the closing '). What lies between is Base64
        // PNG data that decodes back to a height of 3.
        byte[] png = Base64.decode(js.substring(39, js.length() - 2), Base64.DEFAULT);
        assertEquals(3, android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length).getHeight());
    }

    @Test
    public void pickedVideoIsRefusedUnlessMp4UpTo30sAnd20M() {
        BaseWebActivity.AndroidtoJs bridge = start();
        Robolectric.buildContentProvider(Media.class).create("media");
        // Each row holds a path, a duration in ms, a size in bytes and the expected toast. The
        // limits are inclusive: 31000 ms is over 30 s and 20971521 is one byte over 20 × 1024 ×
        // 1024, while the accepted pick below uses exactly 30000 ms and 20971520 bytes.
        String[][] cases = {
                {"/v/a.avi", "10", "1000", "选择mp4格式视频"},
                {"/v/b.mp4", "31000", "1000", "视频不能超过30秒"},
                {"/v/c.mp4", "30000", "20971521", "视频不能大于20M"}};
        for (String[] c : cases) {
            pick(bridge, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused picks changed the page, and an otherwise valid mp4 with no
        // registered frame leaves it unchanged too.
        assertEquals(Constant.DOMAIN + "/mobile/video", page());
        pick(bridge, activity.getFilesDir() + "/no-frame.mp4", "30000", "1000");
        assertEquals(Constant.DOMAIN + "/mobile/video", page());

        String ok = activity.getFilesDir() + "/d.mp4";
        ShadowMediaMetadataRetriever.addFrame(ok, 1, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        pick(bridge, ok, "30000", "20971520");
        assertTrue(page().startsWith("javascript:VideoRecordedNotifyFromApp('"));
    }

    /**
     * The duration is registered with ShadowMediaPlayer for the path, while the path and size
     * travel as query parameters on the returned content Uri, which the Media provider echoes
     * back.
     */
    private void pick(BaseWebActivity.AndroidtoJs bridge, String path, String millis, String size) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(Integer.parseInt(millis), 0));
        Intent pick = chooseVideo(bridge, "相册选择");
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/video/media/1").buildUpon()
                .appendQueryParameter("path", path).appendQueryParameter("size", size).build();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Fake media provider that answers every query with one row built from the Uri's parameters;
     * it keeps no storage, so onCreate only reports success.
     */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            // MatrixCursor.addRow throws unless the caller asked for exactly four columns; the
            // second column gets the size and the fourth gets the path.
            cursor.addRow(new Object[]{"v", uri.getQueryParameter("size"), 0, uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void videoPlayerPlaysTheOnlineOrTheLocalVideo() {
        BaseWebActivity.AndroidtoJs bridge = start();
        // playType 2 plays the given playUrl, while playType 1 plays the most recently recorded
        // local path and ignores playUrl.
        bridge.videoPlayer("{\"playType\":2,\"playUrl\":\"http://v.example/a.mp4\"}");
        Intent play = shadowOf(activity).getNextStartedActivity();
        PLVideoViewActivity player = Robolectric.buildActivity(PLVideoViewActivity.class, play).setup().get();
        assertEquals("http://v.example/a.mp4", shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoPath());

        Intent record = chooseVideo(bridge, "拍摄");
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("videoPath", "/v/local.mp4"));
        // Discards the preview intent started by the recording result, so the next intent read is
        // the player's.
        shadowOf(activity).getNextStartedActivity();
        bridge.videoPlayer("{\"playType\":1,\"playUrl\":\"http://v.example/a.mp4\"}");
        assertEquals("/v/local.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("playUrl"));
    }

    @Test
    public void locationFixReachesThePage() {
        start();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.5);
        fix.setLatitude(39.25);
        // A simulated fix is passed to the page as longitude, then latitude.
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals("javascript:LocationNotifyFromApp('116.5','39.25')", page());
        // After destroy, a new fix no longer reaches the page, which still shows the first one.
        controller.pause().stop().destroy();
        fix.setLongitude(117);
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals("javascript:LocationNotifyFromApp('116.5','39.25')", page());
    }
}
