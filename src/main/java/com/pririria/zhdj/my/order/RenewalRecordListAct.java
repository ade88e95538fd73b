/*
 * An activity that only sets its content view to the renewal record list layout.
 */
package com.pririria.zhdj.my.order;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class RenewalRecordListAct extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.renewal_record_list_act;
    }
}
