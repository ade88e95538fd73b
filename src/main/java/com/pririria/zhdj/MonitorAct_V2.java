/*
 * A screen that only gives HDBaseActivity its content layout, R.layout.monitor_act_v2.
 */
package com.pririria.zhdj;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class MonitorAct_V2 extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.monitor_act_v2;
    }
}
