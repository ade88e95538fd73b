/*
 * Screen that shows the home_healthy_act layout; all of its setup comes from HDBaseActivity.
 */
package com.pririria.zhdj.home_healthy;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class HomeHealthyAct extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.home_healthy_act;
    }
}
