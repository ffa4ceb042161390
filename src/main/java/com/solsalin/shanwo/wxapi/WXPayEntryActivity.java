/*
 * Each incoming intent, from creation or from reuse of the activity, is passed to IWXAPI, which
 * calls back onReq or onResp on this activity. Only pay responses are forwarded, with errCode put
 * under err_code; any response closes the screen.
 */
package com.solsalin.shanwo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solsalin.shanwo.base.BaseWebActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调：把支付结果作为广播发给 BaseWebActivity，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent the API cannot handle produces no callback, so the screen closes here instead
        // of staying open and empty.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent(BaseWebActivity.ACTION_WECHAT_PAY_RESULT);
            intent.putExtra("err_code", resp.errCode);
            sendBroadcast(intent);
        }
        // Outside the type check, so non-pay responses close the screen too.
        finish();
    }
}
