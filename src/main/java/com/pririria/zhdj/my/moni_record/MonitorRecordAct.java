package com.pririria.zhdj.my.moni_record;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

public class MonitorRecordAct extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.monitor_record_act;
    }
}
