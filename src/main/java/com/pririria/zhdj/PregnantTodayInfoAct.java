/*
 * Shows today's pregnancy details from the JSON string in the "PregnantInfo" intent extra. It
 * reads the first entry of the "list" array, fills the week/day and days-left texts, and then adds
 * one plain line each for baby info, height and weight. Any JSON error shows the
 * no-network-or-data toast instead.
 */
package com.pririria.zhdj;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PregnantTodayInfoAct extends HDBaseActivity {
    TextView tvPregnantInfoActGravidaday;
    TextView tvPregnantInfoActLastday;
    LinearLayout ll_babyInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.pregnant_today_info_act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String info = getIntent().getStringExtra("PregnantInfo");
        // null until the home page has had a successful pregnancy response
        if (info == null) {
            return;
        }
        try {
            // Only element 0 is used. A missing "list" or an empty array throws JSONException,
            // which leads to the toast.
            JSONObject today = new JSONObject(info).getJSONArray("list").getJSONObject(0);
            // getInt requires "gravidaweek" and "gravidaday"; either one missing jumps to the
            // catch, and nothing below it is added.
            tvPregnantInfoActGravidaday.setText(getString(R.string.scr_gravida_fmt,
                    today.getInt("gravidaweek"), today.getInt("gravidaday")));
            tvPregnantInfoActLastday.setText(getString(R.string.scr_lastday_fmt, today.getInt("lastday")));
            // optString gives "" for a missing key, so these lines are still added, just empty or
            // with an empty value.
            addBabyLine(today.optString("babyinfo"));
            addBabyLine(getString(R.string.scr_height_fmt, today.optString("height")));
            addBabyLine(getString(R.string.scr_weight_fmt, today.optString("weight")));
        } catch (JSONException e) {
            showToast(R.string.noNetWorkOrDateError);
        }
    }

    private void addBabyLine(String text) {
        // A new unstyled TextView is appended for each call, so the lines appear in call order:
        // baby info, height, weight.
        TextView tv = new TextView(this);
        tv.setText(text);
        ll_babyInfo.addView(tv);
    }
}
