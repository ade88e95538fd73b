/*
 * Product detail screen. The introduction and hospital name are shown straight from intent extras.
 * The package name and price come from the JSON object in the "arrjson" extra.
 */
package com.pririria.zhdj.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pririria.zhdj.factory.HDBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductdetailActivity extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.productdetail_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_introduce)).setText(getIntent().getStringExtra("introduceStr"));
        ((TextView) findViewById(R.id.tv_hosp_name)).setText(getIntent().getStringExtra("hospName"));
        try {
            // A JSON error shows a toast, but the two texts set above remain. For the price,
            // EXPENSES_PRICE is used if present, otherwise "price", otherwise "".
            JSONObject pack = new JSONObject(getIntent().getStringExtra("arrjson"));
            ((TextView) findViewById(R.id.tv_package_name)).setText(pack.optString("PACKAGE_NAME"));
            ((TextView) findViewById(R.id.tv_package_price)).setText(getString(R.string.scr_price_fmt,
                    pack.optString("EXPENSES_PRICE", pack.optString("price"))));
        } catch (JSONException e) {
            showToast(R.string.noNetWorkOrDateError);
        }
    }
}
