/*
 * Both jumps build one launch request for the same mini program, differing only in the start path,
 * and send it through a WeChat API object created for the configured app id each time.
 */
package com.pririria.zhdj.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens the WeChat mini programs through the WeChat SDK.
 */
public class WXMiniPrgTools {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String MINI_PRG_USER_NAME = "YOUR_MINI_PROGRAM_ID";
    private static final String MINI_PRG_PATH = "pages/index/index";
    private static final String MINI_HUANGDAN_PATH = "pages/jaundice/index";

    public static void jumpToMiniHuangdan(Context context) {
        launch(context, MINI_HUANGDAN_PATH);
    }

    /**
     * @param query appended to the start page after "?", e.g. "tel=P&age=28"
     */
    public static void jumpToMiniPrg(Context context, String query) {
        // The query is appended as is, without encoding; a null query gives
        // "pages/index/index?null".
        launch(context, MINI_PRG_PATH + "?" + query);
    }

    private static void launch(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        // If WeChat is not installed, a toast says so and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = MINI_PRG_USER_NAME;
        req.path = path;
        // Opens the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
