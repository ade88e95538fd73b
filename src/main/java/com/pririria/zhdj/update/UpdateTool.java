/*
 * startUpdate reads the installed version code, posts it, and in the response compares it with the
 * server's versionCode. Its two flags decide whether a dialog or a toast appears. The context
 * given to the constructor serves the version lookup, the dialog, the toast and the browser
 * launch, so it has to be able to show a dialog. Only a successful response is handled here; this
 * class adds nothing for a failed request.
 */
package com.pririria.zhdj.update;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.tx_webview.WebViewUtils;
import com.pririria.zhdj.utils.SystemTool;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.pririria.zhdj.view.iosdialog.AlertDialog;

import org.json.JSONObject;

/**
 * Asks the server for the latest version code; a newer one offers its download page in the browser.
 */
public class UpdateTool {

    private final Context context;

    public UpdateTool(Context context) {
        this.context = context;
    }

    /**
     * @param showUpdateDialog    offer the download when a newer version exists
     * @param showToastWhenLatest say so when this version is the latest
     */
    public void startUpdate(final boolean showUpdateDialog, final boolean showToastWhenLatest) {
        // 0 if the package cannot be found, which makes any positive server code count as newer.
        final int versionCode = SystemTool.getAppVersionCode(context);
        HttpParams params = new HttpParams();
        params.put("versionCode", versionCode);
        OkGo.<JSONObject>post(HttpUrlCode.api_check_update)
                .tag("api_check_update")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject body = response.body();
                        // optInt gives 0 for a missing code, so a reply without return_code also
                        // ends here with nothing shown.
                        if (body.optInt("return_code") != 200) {
                            return;
                        }
                        // Strictly greater: with 12 installed, a reply of 12 counts as latest and
                        // 13 offers the update.
                        if (body.optInt("versionCode") > versionCode) {
                            if (showUpdateDialog) {
                                // Read before the dialog is built so the click handler can capture
                                // it.
                                final String downloadUrl = body.optString("downloadUrl");
                                new AlertDialog(context).builder().setTitle("发现新版本")
                                        .setMsgClass("有新版本可以更新，是否前往下载？")
                                        .setPositiveButton("立即更新", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                WebViewUtils.jumpToSystemBrowser(context, downloadUrl);
                                            }
                                        })
                                        .setNegativeButton("以后再说", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .show();
                            }
                        } else if (showToastWhenLatest) {
                            // Reached only when the server's code is not newer and the caller
                            // asked for this toast.
                            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
