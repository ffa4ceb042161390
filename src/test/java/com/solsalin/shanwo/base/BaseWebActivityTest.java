package com.solsalin.shanwo.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.MainActivity02;
import com.solsalin.shanwo.utils.SPUtils;
import com.solsalin.shanwo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.solsalin.shanwo.TestSupport.clickText;
import static com.solsalin.shanwo.TestSupport.idle;
import static com.solsalin.shanwo.TestSupport.idleFor;
import static com.solsalin.shanwo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    private static final String PAGE = Constant.DOMAIN + "/mobile/goods/1";
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private BaseWebActivity activity;
    private WebView wv;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 80);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private BaseWebActivity open(Intent intent) {
        activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        wv = (WebView) activity.findViewById(R.id.wv);
        return activity;
    }

    private BaseWebActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class).putExtra("url", PAGE));
    }

    private BaseWebActivity.AndroidtoJs host(BaseWebActivity a) {
        return (BaseWebActivity.AndroidtoJs) shadowOf((WebView) a.findViewById(R.id.wv)).getJavascriptInterface("AppHost");
    }

    private String loaded() {
        return shadowOf(wv).getLastLoadedUrl();
    }

    /**
     * Consumes the next started intent and gives null when nothing was started, which the link
     * test uses to show that a link opened no screen.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private MockResponse json(String body) {
        return new MockResponse().setBody(body);
    }

    @Test
    public void linksLoadInPlaceUntilThePageFinishesThenOpenScreens() {
        open();
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // Before onPageFinished, a link loads in the same WebView and opens nothing.
        client.shouldOverrideUrlLoading(wv, Constant.DOMAIN + "/mobile/a");
        assertEquals(Constant.DOMAIN + "/mobile/a", loaded());
        assertNull(started());

        // Once the page has finished, a domain link opens a new BaseWebActivity carrying it as
        // "url" and /mobile/home opens MainActivity02. tel:, sms: and alipays: links become
        // intents, checked by their data string, ACTION_SENDTO and scheme respectively.
        client.onPageFinished(wv, Constant.DOMAIN + "/mobile/a");
        client.shouldOverrideUrlLoading(wv, Constant.DOMAIN + "/mobile/b");
        Intent next = started();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constant.DOMAIN + "/mobile/b", next.getStringExtra("url"));
        client.shouldOverrideUrlLoading(wv, Constant.DOMAIN + "/mobile/home");
        assertEquals(MainActivity02.class.getName(), started().getComponent().getClassName());
        client.shouldOverrideUrlLoading(wv, "tel:10086");
        assertEquals("tel:10086", started().getDataString());
        client.shouldOverrideUrlLoading(wv, "sms:10086");
        assertEquals(Intent.ACTION_SENDTO, started().getAction());
        client.shouldOverrideUrlLoading(wv, "alipays://platformapi/startApp?appId=1");
        assertEquals("alipays", started().getScheme());
        // None of those links changed what the WebView loaded.
        assertEquals(Constant.DOMAIN + "/mobile/a", loaded());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a newly opened screen shows the no-network panel and loads
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        View noNet = activity.findViewById(R.id.ll_no_network);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertNull(loaded());
        // A link followed while offline is kept: after the network is restored, "重试" hides the
        // panel and loads that link rather than the starting page.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, Constant.DOMAIN + "/mobile/c");
        shadowOf(cm).setActiveNetworkInfo(network);
        clickText(noNet, "重试");
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(Constant.DOMAIN + "/mobile/c", loaded());
    }

    /**
     * Simulates a finger drag on the swipe layout: down at y 20, nineteen moves every 20 px from
     * 40 to 400, and up at 400, followed by 1000 ms of clock.
     */
    private void pull() throws Exception {
        ViewGroup swp = (ViewGroup) activity.findViewById(R.id.swp);
        long t = SystemClock.uptimeMillis();
        swp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            swp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        idleFor(1000);
        // Robolectric draws no frames, so the spinner's end-of-animation callback is called here.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner is whichever of the layout's first two children is not the WebView.
        end.invoke(swp.getChildAt(0) == wv ? swp.getChildAt(1) : swp.getChildAt(0));
    }

    @Test
    public void bridgeSwitchesPullToRefreshAndCloses() throws Exception {
        BaseWebActivity page = open();
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // With pull enabled by the bridge, a drag reloads once; after pull is disabled, the count
        // stays at 1.
        host(page).NotifyAppDownScollOpen();
        pull();
        assertEquals(1, shadowOf(wv).getReloadInvocations());
        client.onPageFinished(wv, PAGE);
        host(page).NotifyAppDownScollClose();
        pull();
        assertEquals(1, shadowOf(wv).getReloadInvocations());

        // A child opened from a link calls gobackRefresh and finishes; passing its result code to
        // the parent reloads the parent, taking its count from 1 to 2.
        client.shouldOverrideUrlLoading(wv, Constant.DOMAIN + "/mobile/b");
        Intent next = started();
        BaseWebActivity child = open(next);
        host(child).gobackRefresh();
        assertTrue(child.isFinishing());
        shadowOf(page).receiveResult(next, shadowOf(child).getResultCode(), null);
        assertEquals(2, shadowOf((WebView) page.findViewById(R.id.wv)).getReloadInvocations());
        host(page).goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void signInAnswerIsToasted() {
        // The sign-in answer arrives after posted work runs and is shown as a toast, here
        // "Authorize fail".
        host(open()).callWechatLogin();
        idle();
        assertEquals("Authorize fail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidAlipayToastsTheMemo() throws Exception {
        host(open()).callAliPayPay("app_id=1&biz_content=x", Constant.DOMAIN + "/mobile/paid");
        // The payment answer comes asynchronously, so the test waits up to 20000 ms for a toast;
        // the memo "重复请求" is shown and the paid URL is not loaded.
        idleUntil(() -> ShadowToast.shownToastCount() > 0, 20000);
        assertEquals("重复请求", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, loaded());
    }

    /**
     * Sends a PayResp with the given errCode through MMessageActV2.send, addressed to this
     * package's WXPayEntryActivity. The entry screen built from the resulting intent must finish
     * at once, and the final idle lets the answer reach the web screen.
     */
    private void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "pay";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, started()).setup().get();
        assertTrue(entry.isFinishing());
        idle();
    }

    @Test
    public void wechatPayResultLoadsTheUrlOnlyAfterARealRequest() throws Exception {
        BaseWebActivity.AndroidtoJs host = host(open());
        // An order string holding only an error (retcode -1) starts no payment, so even a later
        // success answer leaves the page as it was.
        host.callWechatPay("{\"retcode\":-1,\"retmsg\":\"no\"}", Constant.DOMAIN + "/mobile/x");
        wechatAnswers(0);
        assertEquals(PAGE, loaded());

        // With a complete order, answer -2 leaves the page unchanged and only answer 0 loads the
        // paid URL.
        host.callWechatPay("{\"appid\":\"a\",\"partnerid\":\"p\",\"prepayid\":\"w\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}", Constant.DOMAIN + "/mobile/paid");
        wechatAnswers(-2);
        assertEquals(PAGE, loaded());
        wechatAnswers(0);
        assertEquals(Constant.DOMAIN + "/mobile/paid", loaded());
    }

    @Test
    public void fileChooserHandsThePickedImageOrNullToThePage() throws Exception {
        open();
        // The "none" sentinel separates "not yet called" from a null delivered on cancel. The wait
        // compares by reference, which works because the same String object stays in place until
        // the callback replaces it.
        final Object[] got = new Object[]{"none"};
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                got[0] = value;
            }
        };
        shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, callback, null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(dialog, "从相册中选择");
        Intent pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://gallery/images/1");
        // Three bytes are registered for the picked image, and the page receives a file: Uri whose
        // file is three bytes long, so the content has been written to a local file.
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream("img".getBytes()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idleUntil(() -> got[0] != "none", 5000);
        Uri file = ((Uri[]) got[0])[0];
        assertEquals("file", file.getScheme());
        assertEquals(3, new File(file.getPath()).length());

        // Cancelling the chooser delivers null to the same callback.
        shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, callback, null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertNull(got[0]);
    }

    /**
     * Writes a three-byte v.mp4 with a registered 2 by 2 frame, then runs the record flow. The
     * first result returns the path from the camera screen, and the second is the preview's OK.
     */
    private void recordVideo() throws Exception {
        File video = new File(activity.getFilesDir(), "v.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write("mp4".getBytes());
        out.close();
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        host(activity).videoRecord("");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, new Intent().putExtra("videoPath", video.getPath()));
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, null);
    }

    /**
     * Passes an API host, client id, user id and token to the bridge, and returns the progress
     * dialog that the call shows.
     */
    private Dialog upload() {
        host(activity).videoUpload("{\"apiHost\":\"http://admin.example\",\"clientId\":\"c\",\"userId\":\"7\",\"token\":\"t\"}");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void videoUploadSendsThumbnailThenVideoToThePage() throws Exception {
        open();
        recordVideo();
        // The first answer serves the thumbnail upload and the second serves the video upload; the
        // thumbnail answer has no errcode and is still accepted.
        server.enqueue(json("{\"data\":{\"url\":\"a\"}}"));
        server.enqueue(json("{\"errcode\":0,\"data\":{\"url\":\"b\"}}"));
        Dialog progress = upload();
        // The thumbnail goes first, to uploadimg with the token as access_token, as the multipart
        // part file_single named videophoto.png.
        RecordedRequest photo = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/index.php/Api/File/uploadimg?access_token=t", photo.getPath());
        assertTrue(photo.getBody().readUtf8().contains("name=\"file_single\"; filename=\"videophoto.png\""));
        idleUntil(() -> server.getRequestCount() == 2, 5000);
        // The video follows, sent to upload as video.mp4 carrying the file's bytes "mp4".
        RecordedRequest video = server.takeRequest();
        assertEquals("/index.php/Api/File/upload?access_token=t", video.getPath());
        String body = video.getBody().readUtf8();
        assertTrue(body.contains("name=\"file_single\"; filename=\"video.mp4\""));
        assertTrue(body.contains("mp4"));
        idleUntil(() -> !progress.isShowing(), 5000);
        // Both returned URLs reach the page as an escaped JSON string with image and video
        // entries.
        assertEquals("javascript:VideoUploadedNotifyFromApp(\"{\\\"image\\\":{\\\"url\\\":\\\"a\\\"},\\\"video\\\":{\\\"url\\\":\\\"b\\\"}}\")", loaded());
    }

    @Test
    public void failedThumbnailUploadStopsAndClosesTheProgress() throws Exception {
        open();
        recordVideo();
        // An errcode of 1 on the thumbnail stops after that single request and closes the dialog.
        // A 500 on the next attempt does the same, so no VideoUploaded call is made and only two
        // requests arrive.
        server.enqueue(json("{\"errcode\":1,\"errmsg\":\"bad\",\"data\":{\"url\":\"a\"}}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        final Dialog first = upload();
        idleUntil(() -> server.getRequestCount() == 1 && !first.isShowing(), 5000);
        final Dialog second = upload();
        assertTrue(second.isShowing());
        idleUntil(() -> server.getRequestCount() == 2 && !second.isShowing(), 5000);
        assertFalse(loaded().contains("VideoUploaded"));
        assertEquals(2, server.getRequestCount());

        server.enqueue(json("<html>502</html>"));
        final Dialog third = upload();
        idleUntil(() -> server.getRequestCount() == 3 && !third.isShowing(), 5000);
        // showProgressDialog reopens the same dialog object, and a postData with the VIDEO_UPLOAD
        // tag that gets a non-JSON answer closes it again.
        activity.showProgressDialog("", false);
        assertTrue(third.isShowing());
        server.enqueue(json("<html>502</html>"));
        activity.postData("http://admin.example/p", new HashMap<String, String>(), BaseWebActivity.VIDEO_UPLOAD);
        idleUntil(() -> server.getRequestCount() == 4 && !third.isShowing(), 5000);
    }

    @Test
    public void requestsCarryTheStoredIdsAndThePageLimit() throws Exception {
        open();
        // The three queued answers cover the two postData calls and the getData call.
        for (int i = 0; i < 3; i++) {
            server.enqueue(json("{\"errcode\":0}"));
        }
        HashMap<String, String> params = new HashMap<>();
        // A null-valued parameter is left out, so the body is only user_id=0.
        params.put("name", null);
        activity.postData("http://admin.example/p", params, 1);
        assertEquals("user_id=0", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        // Once a client id is stored under SPUtils.CLIEND_ID, requests also carry it as client_id.
        new SPUtils(activity).putString(SPUtils.CLIEND_ID, "cid");
        activity.postData("http://admin.example/p", new HashMap<String, String>(), 1);
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body.contains("client_id=cid") && body.contains("user_id=0"));

        params.clear();
        params.put("offset", "20");
        // getData is given a relative path, which arrives as /Api/list with limit=10 added beside
        // the given offset.
        activity.getData("Api/list", params, 2);
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/Api/list", list.getRequestUrl().encodedPath());
        assertEquals("10", list.getRequestUrl().queryParameter("limit"));
        // Setting page 1 gives an offset of 0.
        activity.setPage(1);
        assertEquals(0, activity.getOffset());
    }
}
