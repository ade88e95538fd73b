/*
 * Hands a URL to whichever app handles ACTION_VIEW for it; with no such app, startActivity throws
 * ActivityNotFoundException.
 */
package com.pririria.zhdj.tx_webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebViewUtils {

    public static void jumpToSystemBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
