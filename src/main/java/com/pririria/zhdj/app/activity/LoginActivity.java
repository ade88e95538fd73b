/*
 * Login screen. Each tap on the login button posts the account and password to the login API. A
 * 200 return_code saves the member id, account and name in SPUtils and closes the screen with
 * RESULT_OK. Any other code shows the server's message and the screen stays open.
 */
package com.pririria.zhdj.app.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;

import org.json.JSONObject;

public class LoginActivity extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.login_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, which sets the content view these ids belong to.
        EditText etAccount = findViewById(R.id.et_account);
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            HttpParams params = new HttpParams();
            // The fields are read at tap time, so the latest text is sent. Each tap starts a new
            // request.
            params.put("account", etAccount.getText().toString());
            params.put("password", etPassword.getText().toString());
            OkGo.<JSONObject>post(HttpUrlCode.api_user_login).params(params).execute(new JsonCallback() {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    JSONObject object = response.body();
                    // optInt gives 0 when the key is missing, so a body without return_code counts
                    // as a failure.
                    if (object.optInt("return_code") == 200) {
                        SPUtils sp = SPUtils.getInstance(LoginActivity.this);
                        // MyFragment reads the LOGIN_ACCOUNT and MEMBER_NAME keys written here to
                        // show the member.
                        sp.put("MEMBER_ID", object.optString("memberId"));
                        sp.put("LOGIN_ACCOUNT", object.optString("account"));
                        sp.put("MEMBER_NAME", object.optString("name"));
                        // RESULT_OK is only seen by callers that started this screen for a result.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // optString gives "" when there is no message, which shows an empty toast.
                        showToast(object.optString("return_msg"));
                    }
                }
            });
        });
    }
}
