package com.pririria.zhdj.jyfw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class JYFWWebViewAct extends HDBaseActivity {

    public static void actionStart(Context context, String url, String title) {
        context.startActivity(new Intent(context, JYFWWebViewAct.class).putExtra("url", url).putExtra("titlename", title));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.jyfw_web_view_act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("titlename"));
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
