// Stands in for the sharing SDK's WXCallbackActivity (com.umeng.weixin.callback): the screen the chat app calls back; with no share under way it closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
