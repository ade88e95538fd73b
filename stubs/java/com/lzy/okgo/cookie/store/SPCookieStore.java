// Stands in for OkGo 3.0.4 (com.lzy.net:okgo, not served by the registry), over okhttp 3.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

// Keeps each host's cookies in SharedPreferences as a set of Set-Cookie strings.
public class SPCookieStore implements CookieStore {
    private final SharedPreferences sp;

    public SPCookieStore(Context context) {
        sp = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, String> byKey = new LinkedHashMap<>();
        for (Cookie c : loadCookie(url)) byKey.put(c.name() + "@" + c.domain() + c.path(), c.toString());
        for (Cookie c : cookies) byKey.put(c.name() + "@" + c.domain() + c.path(), c.toString());
        sp.edit().putStringSet(url.host(), new HashSet<>(byKey.values())).apply();
    }

    // Expired cookies (and those a server cleared with max-age=0) are left out.
    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String s : sp.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie c = Cookie.parse(url, s);
            if (c != null && c.expiresAt() > System.currentTimeMillis()) cookies.add(c);
        }
        return cookies;
    }
}
