package com.pririria.zhdj.mobpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.zhdj.tx_webview.WebViewTBSAct;

/**
 * Acts on a push payload: one carrying "url" opens that page (titled by "titlename").
 */
public class PlayloadDelegate {

    public void playload(Context context, Bundle bundle) {
        if (bundle == null || bundle.getString("url") == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewTBSAct.class);
        intent.putExtra("url", bundle.getString("url"));
        intent.putExtra("titlename", bundle.getString("titlename", ""));
        context.startActivity(intent);
    }
}
