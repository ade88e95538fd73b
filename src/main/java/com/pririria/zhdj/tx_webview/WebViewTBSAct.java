/*
 * Shows a web page in the com.tencent.smtt WebView, with the URL and title taken from the intent
 * that actionStartNoShare builds.
 */
package com.pririria.zhdj.tx_webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewTBSAct extends HDBaseActivity {

    public static void actionStartNoShare(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebViewTBSAct.class).putExtra("url", url).putExtra("titlename", title));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.web_view_tbs_act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("titlename"));
        WebView webView = findViewById(R.id.webView);
        // JavaScript is enabled for every page this view loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
