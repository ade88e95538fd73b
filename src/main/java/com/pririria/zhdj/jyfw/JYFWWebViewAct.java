package com.pririria.zhdj.jyfw;

import android.content.Context;
import android.content.Intent;

import com.pririria.zhdj.app.activity.BannerClickActivity;

/** The accompany-service page: a web page at "url" titled "titlename", as BannerClickActivity shows it. */
public class JYFWWebViewAct extends BannerClickActivity {

    public static void actionStart(Context context, String url, String title) {
        context.startActivity(new Intent(context, JYFWWebViewAct.class).putExtra("url", url).putExtra("titlename", title));
    }
}
