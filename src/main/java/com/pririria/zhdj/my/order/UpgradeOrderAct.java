package com.pririria.zhdj.my.order;

import android.os.Bundle;
import android.widget.TextView;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.utils.db.entity.ListEntity;

public class UpgradeOrderAct extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.upgrade_order_act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListEntity order = (ListEntity) getIntent().getSerializableExtra("OrderInfo");
        // MyOrderActivity keeps the end time apart (tv018); MainActivity joins both into tv02
        String time = order.getTv018() == null ? order.getTv02() : order.getTv02() + " 至 " + order.getTv018();
        ((TextView) findViewById(R.id.tv_order_number)).setText(getString(R.string.scr_order_number_fmt, order.getTv06()));
        ((TextView) findViewById(R.id.tv_package_name)).setText(getString(R.string.scr_package_fmt, order.getTv01()));
        ((TextView) findViewById(R.id.tv_order_time)).setText(getString(R.string.scr_order_time_fmt, time));
    }
}
