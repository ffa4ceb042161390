/*
 * Exercises the push service that handles client-id and message intents. A registration intent
 * must save the client id through SPUtils and pass it to an open web page as a JavaScript call. A
 * message payload must become a notification only when it parses as JSON with a title and body.
 * Each intent goes through deliver, which builds and starts the service and then drains its looper
 * and the main looper.
 */
package com.solsalin.shanwo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.solsalin.shanwo.Constant;
import com.solsalin.shanwo.activity.MainActivity02;
import com.solsalin.shanwo.base.BaseWebActivity;
import com.solsalin.shanwo.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static com.solsalin.shanwo.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoIntentServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Drains the service's own looper after onStartCommand, then calls idle, so the caller's
     * assertions run after both have been processed.
     */
    private void deliver(Intent intent) {
        DemoIntentService service = Robolectric.buildService(DemoIntentService.class, intent).create().startCommand(0, 1).get();
        shadowOf(service.getLooper()).idle();
        idle();
    }

    /**
     * A null payload gives a message intent with no EXTRA_PAYLOAD at all, which is how the
     * missing-message case is built. Otherwise the string is sent as its platform-default bytes.
     */
    private Intent message(String payload) {
        Intent intent = new Intent(app, DemoIntentService.class).setAction(GTIntentService.ACTION_MESSAGE);
        return payload == null ? intent : intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes());
    }

    @Test
    public void registrationStoresTheClientIdAndHandsItToThePage() {
        Intent page = new Intent(app, BaseWebActivity.class).putExtra("url", Constant.DOMAIN + "/mobile/user");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, page).setup().get();
        // Opening the web page may start several services, so the loop skips started services
        // until it reaches the one carrying ACTION_CLIENT_ID. That intent's client id is then
        // replayed through deliver.
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!GTIntentService.ACTION_CLIENT_ID.equals(started.getAction()));
        String clientId = started.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);

        deliver(started);
        assertEquals(clientId, new SPUtils(app).getString(SPUtils.CLIEND_ID, ""));
        assertEquals("javascript:PlushClientIdNotifyFromApp(\"" + clientId + "\")",
                shadowOf(activity.getWebView()).getLastLoadedUrl());
        // A GET_CLIENT_ID broadcast whose client_id contains an apostrophe is expected to reach
        // the page unescaped inside the double-quoted JavaScript argument.
        app.sendBroadcast(new Intent(DemoIntentService.GET_CLIENT_ID).putExtra("client_id", "it's"));
        idle();
        assertEquals("javascript:PlushClientIdNotifyFromApp(\"it's\")", shadowOf(activity.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void jsonPayloadPostsANotificationOtherPayloadsDoNot() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        deliver(message("{\"title\":\"新订单\",\"body\":\"您有一个新订单\"}"));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一个新订单", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity02.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A missing payload is expected to be ignored with no toast, while text that is not JSON
        // gives the 消息解析异常 toast. Neither adds a notification, so the count stays at the one from
        // the JSON payload.
        deliver(message(null));
        assertNull(ShadowToast.getTextOfLatestToast());
        deliver(message("not json"));
        assertEquals("消息解析异常", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notifications.size());
    }
}
