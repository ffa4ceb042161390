// Stands in for the push SDK's PushManager (com.igexin.sdk; the push service can't be had here).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    public void registerPushIntentService(Context context, Class intentServiceClass) {
        Intent intent = new Intent(context, intentServiceClass);
        intent.setAction(GTIntentService.ACTION_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientId(context));
        context.startService(intent);
    }

    /**
     * The client id is a random UUID kept in local preferences. The SDK gets its id from the push
     * server.
     */
    private static synchronized String getClientId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        String clientId = sp.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("client_id", clientId).commit();
        }
        return clientId;
    }
}
