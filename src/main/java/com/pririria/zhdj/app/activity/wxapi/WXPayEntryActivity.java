/*
 * Receives WeChat Pay results. The SDK passes the launching or new intent to onResp, which sends
 * the error code as wxResult in a local broadcast. For pay responses it then calls one of the
 * result hooks before closing the activity. Unlike the login entry, the result of handleIntent is
 * ignored, so an intent it does not dispatch leaves the activity open.
 */
package com.pririria.zhdj.app.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;
    /**
     * Action that LocalBroadcastManager receivers register for to get the pay result.
     */
    public static final String WXPAY_BRODCAST_ACTION = "com.wxapi.activity.app.system.pririria.WXPayEntryActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    //微信支付回调结果
    @Override
    public void onResp(BaseResp baseResp) {
        // Logs errCode and errStr for every response type, not only pay responses.
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode + "  errStr=" + baseResp.errStr);

        // The broadcast goes out for every response, before the type check, and holds only
        // wxResult; through LocalBroadcastManager it stays inside this process.
        Intent intent = new Intent();
        intent.setAction(WXPAY_BRODCAST_ACTION);
        intent.putExtra("wxResult", baseResp.errCode);
        //发送本地广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Only pay responses reach the hooks; ERR_USER_CANCEL, ERR_OK and ERR_COMM each map to one
        // hook, and any other code calls none.
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (baseResp.errCode){
                //用户取消
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onUserCancel(baseResp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    onWxPaySuccess(baseResp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    onWxPayError(baseResp.errCode);
                    break;
                default:
                    break;
            }
        }

        // Closes after any response, whether or not a hook ran.
        finish();
    }


    /**
     * 用户主动取消支付
     */
    private void onUserCancel(int errCode){

    }

    /**
     * 微信支付成功回调
     */
    private void onWxPaySuccess(int errCode){

    }

    /**
     * 微信支付失败回调
     */
    private void onWxPayError(int errCode){

    }


}
