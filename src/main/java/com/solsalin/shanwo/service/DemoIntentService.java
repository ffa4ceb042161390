/*
 * Receives callbacks from the GT push SDK's GTIntentService: a transmitted payload is parsed as
 * JSON and shown as a notification that opens MainActivity02, and a new client id is saved and
 * broadcast, while the other callbacks only log. onCreate must run first because the notification
 * manager is fetched there.
 */
package com.solsalin.shanwo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.solsalin.shanwo.R;
import com.solsalin.shanwo.activity.MainActivity02;
import com.solsalin.shanwo.utils.SPUtils;

import java.util.Random;

import org.json.JSONObject;

public class DemoIntentService extends GTIntentService {
    /**
     * Action of the broadcast sent from onReceiveClientId; receivers filter on it and read the
     * "client_id" extra.
     */
    public static final String GET_CLIENT_ID="user_get_client_id";
    /**
     * Random starting point for the PendingIntent request codes; it is incremented once per
     * notification.
     */
    private int notificationID = new Random().nextInt();
    private NotificationManager notifyManager;

    public void onCreate() {
        super.onCreate();
        notifyManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e("GTIntentService", "onReceiveServicePid");
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData   " + msg.toString());

        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decodes with the platform default charset.
            String dataString = new String(payload);
            Log.e("内容", dataString);

            //解析推送消息并且做出通知
            JSONObject bean;
            // A payload that is not a JSON object shows a toast and posts no notification.
            try {
                bean = new JSONObject(dataString);
            } catch (Exception e) {
                Toast.makeText(context, "消息解析异常", Toast.LENGTH_SHORT).show();
                return;
            }


            // A distinct request code keeps each notification's PendingIntent from matching an
            // earlier one, which FLAG_UPDATE_CURRENT would otherwise update and reuse.
            notificationID++;
            Intent intent = new Intent(getApplicationContext(), MainActivity02.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces the flag set above; NEW_TASK is required because the activity is
            // launched from a non-activity context, and CLEAR_TOP with SINGLE_TOP brings an
            // existing MainActivity02 to the front instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pi = PendingIntent.getActivity(
                    getApplicationContext(), notificationID,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // optString gives an empty string when "title" or "body" is missing, so the
            // notification is still posted with blank text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(icon)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setLights(0x00FF00, 3000, 3000)
                    .setContentIntent(pi)
                    .setContentTitle(bean.optString("title"))
                    .setContentText(bean.optString("body"));
            // The notification id comes from the current time truncated to int, so notifications
            // usually do not replace each other; it is unrelated to notificationID.
            notifyManager.notify((int) System.currentTimeMillis(), builder.build());

            Log.d("GTIntentService", "---------------------------------------------------------------------");

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // Stores the id under SPUtils.CLIEND_ID before announcing it.
        new SPUtils(context).putString(SPUtils.CLIEND_ID, clientid);
        Intent intent = new Intent(GET_CLIENT_ID);
        intent.putExtra("client_id", clientid);
        sendBroadcast(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e("GTIntentService", "onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTIntentService", "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e("GTIntentService", "onNotificationMessageClicked    " + msg.toString());
    }

}
