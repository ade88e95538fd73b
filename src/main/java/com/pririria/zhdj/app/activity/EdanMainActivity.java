package com.pririria.zhdj.app.activity;

import com.pririria.zhdj.factory.HDBaseActivity;

// The Edan monitor is a device: this screen only says that it would start here.
public class EdanMainActivity extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.edan_main_activity;
    }
}
