/*
 * Checks the two WeChat SDK callback activities by building the intents WeChat would send and
 * starting each activity. The login entry sends the result as an app-wide broadcast, with the code
 * only on success. The pay entry sends it through LocalBroadcastManager, and each callback
 * activity finishes once it has handled the callback. One receiver instance records what arrives
 * so the tests can assert on it.
 */
package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pririria.zhdj.app.activity.wxapi.WXEntryActivity;
import com.pririria.zhdj.app.activity.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackTest {

    /**
     * A new test instance is made for each test, so this list starts empty and keeps broadcasts in
     * arrival order.
     */
    private final List<Intent> received = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    // What WeChat sends: the SDK's Resp bundle in its checksummed envelope.
    private static Intent callback(Class<? extends Activity> activity, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String wechat = "com.tencent.mm";
        int sdkVersion = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdkVersion, wechat));
    }

    private Activity start(Class<? extends Activity> activity, Intent intent) {
        Activity started = Robolectric.buildActivity(activity, intent).setup().get();
        // Idling the main looper runs posted work and delivers the broadcasts before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    @Test
    public void loginCallbackBroadcastsCodeOnlyOnSuccessAndBareEntryFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(receiver, new IntentFilter(WXEntryActivity.WXAUTHOR_BRODCAST_ACTION));
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "081abc";
        // A successful login sends the code and finishes. A cancel sends only its error code, and
        // a bare intent with no SDK extras finishes without sending anything, so exactly two
        // broadcasts arrive.
        assertTrue(start(WXEntryActivity.class, callback(WXEntryActivity.class, ok)).isFinishing());
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        start(WXEntryActivity.class, callback(WXEntryActivity.class, cancel));
        assertTrue(start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)).isFinishing());

        assertEquals(2, received.size());
        // The broadcast is limited to the app's own package.
        assertEquals(app.getPackageName(), received.get(0).getPackage());
        // 99 is a default that no ErrCode here uses, so a missing extra fails clearly.
        assertEquals(0, received.get(0).getIntExtra("wxResult", 99));
        assertEquals("081abc", received.get(0).getStringExtra("code"));
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, received.get(1).getIntExtra("wxResult", 99));
        assertFalse(received.get(1).hasExtra("code"));
    }

    @Test
    public void payCallbackSendsLocalBroadcastAndFinishes() {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(receiver, new IntentFilter(WXPayEntryActivity.WXPAY_BRODCAST_ACTION));
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        assertTrue(start(WXPayEntryActivity.class, callback(WXPayEntryActivity.class, failed)).isFinishing());

        // The pay callback sends its error code through the local manager, the only place the
        // receiver is registered in this test.
        assertEquals(1, received.size());
        assertEquals(BaseResp.ErrCode.ERR_COMM, received.get(0).getIntExtra("wxResult", 99));
    }
}
