/*
 * Form for saving pregnancy details. Each tap on save posts the member id together with the name,
 * phone and due date exactly as typed. A 200 return_code closes the screen; any other code shows
 * the returned message and keeps the form open.
 */
package com.pririria.zhdj.app.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;

import org.json.JSONObject;

public class PregnantInfoActivity extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.pregnant_info_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText etName = findViewById(R.id.et_name);
        EditText etPhone = findViewById(R.id.et_phone);
        EditText etDueDate = findViewById(R.id.et_due_date);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            HttpParams params = new HttpParams();
            // The member id comes from getMemberId in HDBaseActivity rather than from the form.
            params.put("memberId", getMemberId());
            params.put("name", etName.getText().toString());
            params.put("phone", etPhone.getText().toString());
            // The due date is sent as free text; no format is checked here.
            params.put("dueDate", etDueDate.getText().toString());
            OkGo.<JSONObject>post(HttpUrlCode.api_save_pregnant_info).params(params).execute(new JsonCallback() {
                @Override
                public void onSuccess(Response<JSONObject> response) {
                    JSONObject object = response.body();
                    // optInt gives 0 when return_code is missing, so such a response counts as a
                    // failure.
                    if (object.optInt("return_code") == 200) {
                        finish();
                    } else {
                        showToast(object.optString("return_msg"));
                    }
                }
            });
        });
    }
}
