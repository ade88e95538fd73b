package com.pririria.zhdj.app.activity;

import com.pririria.zhdj.tx_webview.WebViewTBSAct;

/** A web page at "url" titled "titlename", as WebViewTBSAct shows it. */
public class BannerClickActivity extends WebViewTBSAct {
}
