/*
 * Receives WeChat login results. The SDK passes the launching or new intent through handleIntent
 * to onResp, which broadcasts the outcome to receivers in this app, logs it and closes the
 * activity. The broadcast carries the error code as wxResult and, on success, the authorization
 * code as code. Intents the SDK does not dispatch close the activity at once.
 */
package com.pririria.zhdj.app.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.zhdj.utils.log.MLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录回调
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    //IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Action that receivers register for to get the login result.
     */
    public static final String WXAUTHOR_BRODCAST_ACTION = "com.wxapi.activity.app.system.pririria.WXEntryActivity";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try{
            // handleIntent returns false for an intent it cannot dispatch, and the activity then
            // closes; if it throws, the trace is printed and the activity stays open.
            if(!api.handleIntent(getIntent(), this)) {
                finish();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest WeChat intent when the activity is reused.
        setIntent(intent);
        if(!api.handleIntent(intent, this)) {
            finish();
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        String status = "";
        String code = "";
        Intent intent = new Intent();
        intent.setAction(WXAUTHOR_BRODCAST_ACTION);
        // Limits delivery to receivers inside this package.
        intent.setPackage(getPackageName());
        intent.putExtra("wxResult", resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only the success case adds code to the intent; the other cases set just the log
                // text.
                code = ((SendAuth.Resp) resp).code;
                intent.putExtra("code", code);
                status = "授权通过";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                status = "授权取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                status = "授权禁止";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                status = "不支持";
                break;
            default:
                break;
        }
        // Sent as an ordinary Context broadcast, so receivers register through a Context rather
        // than through LocalBroadcastManager as for the pay result.
        sendBroadcast(intent);
        MLog.i(TAG, status);
        // Every response closes the activity after the broadcast.
        finish();
    }
}
