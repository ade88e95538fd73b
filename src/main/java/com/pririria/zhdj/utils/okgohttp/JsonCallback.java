package com.pririria.zhdj.utils.okgohttp;

import com.lzy.okgo.callback.AbsCallback;

import org.json.JSONObject;

import okhttp3.Response;

/** OkGo callback whose body is the response parsed as a JSONObject. */
public abstract class JsonCallback extends AbsCallback<JSONObject> {

    @Override
    public JSONObject convertResponse(Response response) throws Throwable {
        return new JSONObject(response.body().string());
    }
}
