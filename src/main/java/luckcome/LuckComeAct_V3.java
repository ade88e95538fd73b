/*
 * Reads three extras from the launch Intent: a serializable PregnantEntity, a device id string and
 * a force-check int. It shows them as text: the entity as Gson JSON, the id as it is, and the flag
 * through a format string resource.
 */
package luckcome;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;

import luckcome.entity.PregnantEntity;

// The Bluetooth monitor is a device: this screen shows what it would be started with.
public class LuckComeAct_V3 extends HDBaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.luck_come_act_v3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing entity arrives as null, which Gson writes as "null"; a missing isForceCheck
        // shows as 0.
        PregnantEntity pregnant = (PregnantEntity) getIntent().getSerializableExtra("pregnantInfo");
        ((TextView) findViewById(R.id.tv_pregnant_info)).setText(new Gson().toJson(pregnant));
        ((TextView) findViewById(R.id.tv_device_ids)).setText(getIntent().getStringExtra("USDeviceIds"));
        ((TextView) findViewById(R.id.tv_force_check)).setText(getString(R.string.scr_force_check_fmt,
                getIntent().getIntExtra("isForceCheck", 0)));
    }
}
