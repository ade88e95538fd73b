package com.pririria.zhdj.paynew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.i12320.www.pay.PayInfo;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

// Billing is not rebuilt: this stand-in shows what would be paid and answers unpaid.
public class PaymentActivity extends HDBaseActivity {
    // Only a test sets this (to -108, "paid") to drive the caller's paid path.
    static int answer = RESULT_CANCELED;

    public static void actionStart(Activity activity, PayInfo payInfo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class).putExtra("payInfo", payInfo), requestCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.payment_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayInfo payInfo = (PayInfo) getIntent().getSerializableExtra("payInfo");
        ((TextView) findViewById(R.id.tv_pay_subject)).setText(payInfo.getSubject());
        ((TextView) findViewById(R.id.tv_pay_price)).setText(getString(R.string.scr_price_fmt, payInfo.getPrice()));
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            setResult(answer);
            finish();
        });
    }
}
