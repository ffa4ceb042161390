// Stands in for the push SDK's GTIntentService (com.igexin.sdk): turns the intents the push channel starts it with into callbacks on a worker thread.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_PAYLOAD = "payload";

    private HandlerThread thread;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("GTIntentService");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only client-id and pass-through message intents reach a callback. The pid,
                // online-state, command-result and notification callbacks are never called here,
                // whereas the SDK delivers those as well.
                if (intent != null && ACTION_CLIENT_ID.equals(intent.getAction())) {
                    onReceiveClientId(GTIntentService.this, intent.getStringExtra(EXTRA_CLIENT_ID));
                } else if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) {
                    onReceiveMessageData(GTIntentService.this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    @Override
    public void onDestroy() {
        thread.quitSafely();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
