/*
 * Robolectric tests for what a tap on MainActivity's monitor button (iv_bottom) leads to, run
 * against the Backend server. Its Store is reset before each test, and some tests edit member or
 * order records in it. Each test writes a member id and the prompt flag into the app's
 * preferences, launches MainActivity with its start-up queues emptied, taps the button, and
 * follows the dialogs and started activities that result. The app's answers arrive asynchronously,
 * so the helpers poll with Backend.await before reading a dialog or a started intent. Dialogs are
 * found by searching each shown dialog's view tree for text.
 */
package com.pririria.zhdj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pririria.zhdj.app.activity.EdanMainActivity;
import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.PregnantInfoActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.my.device_activation.BarCodeScanActivity;
import com.pririria.zhdj.my.order.OderRenewalAct;
import com.pririria.zhdj.utils.db.entity.ListEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import luckcome.LuckComeAct_V3;
import luckcome.entity.PregnantEntity;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MonitorNowTest {
    private Application app;
    private Store store;
    /**
     * Set by start, so every helper that touches the activity needs start to have run first; a
     * second start in one test replaces it with a fresh launch.
     */
    private MainActivity main;

    /**
     * Starts the backend once before any test; setUp calls Backend.start again to reach its store.
     */
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void setUp() {
        store = Backend.start().store();
        // Tests change store records in place, for example isForceCheck or END_TIME, so resetting
        // keeps one test's edits out of the next.
        store.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void start(String memberId, boolean prompt) {
        // The flag is written as the inverse of prompt, so prompt true stores false and the
        // stay-in-app prompt appears on the first tap. By SharedPreferences rules, a null memberId
        // is the same as removing the key, which gives a logged-out start. commit writes
        // synchronously, so both values are in place before the activity launches.
        prefs().edit().putString("MEMBER_ID", memberId).putBoolean("isShowMoniPromptDialog", !prompt).commit();
        main = launch().get();
    }

    static ActivityController<MainActivity> launch() {
        // setup drives the activity through create, start and resume. The loops then drain both
        // started-activity queues, so later checks see only the starts caused by the test's own
        // taps.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        while (shadowOf(c.get()).getNextStartedActivity() != null) ;
        // The start's permission request is also kept among the for-result starts.
        while (shadowOf(c.get()).getNextStartedActivityForResult() != null) ;
        return c;
    }

    private void located(boolean gps) {
        // Grants the permission set MainActivity.permsLD and turns the GPS provider on or off;
        // with gps false the bluetooth path stops at the open-location dialog.
        shadowOf(app).grantPermissions(MainActivity.permsLD);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    private void monitor() {
        main.findViewById(R.id.iv_bottom).performClick();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("zhdj_sp", 0);
    }

    private Intent started(Class<? extends Activity> screen) {
        // peek leaves the intent queued, so the wait does not consume it; getNext then takes it,
        // so a second call checks the following start.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Dialog dialog(String text) {
        // find runs again after the wait and returns the dialog that is still showing. Matching is
        // by substring, so a fragment of a long message is enough.
        Backend.await(() -> find(text) != null);
        return find(text);
    }

    static Dialog find(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed dialog with the same text is
            // skipped; the first match in shown order wins.
            if (d.isShowing() && view(d.getWindow().getDecorView(), text, false) != null) return d;
        }
        return null;
    }

    /**
     * Depth-first, pre-order search; buttons and edit fields extend TextView, so they match too.
     * With text "abc" and target "b", a match happens only when whole is false.
     */
    static View view(View v, String text, boolean whole) {
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString();
            if (whole ? s.equals(text) : s.contains(text)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), text, whole);
            if (found != null) return found;
        }
        return null;
    }

    static void click(Dialog d, String label) {
        // Exact matching keeps a short button label from hitting a message that merely contains
        // it. A missing label makes view return null, so the click throws and the test fails.
        view(d.getWindow().getDecorView(), label, true).performClick();
    }

    @Test
    public void promptIsStoredOnlyOnConfirmThenLoginGate() {
        start(null, true);
        monitor();
        Dialog prompt = dialog("请不要切换到其他APP");
        click(prompt, "不再提示");
        // cancel rather than the confirm button, so the ticked choice must not be saved.
        prompt.cancel();
        assertFalse(prefs().getBoolean("isShowMoniPromptDialog", false));
        assertNull(find("您还未登录"));
        monitor();
        prompt = dialog("请不要切换到其他APP");
        click(prompt, "不再提示");
        click(prompt, "确定");
        assertTrue(prefs().getBoolean("isShowMoniPromptDialog", false));
        click(dialog("您还未登录"), "确认");
        // Confirming the gate opens LoginActivity; no login happens, so the next tap meets the
        // gate again.
        started(LoginActivity.class);
        monitor();
        assertNull(find("请不要切换到其他APP"));
        assertNotNull(find("您还未登录"));
    }

    @Test
    public void boundBluetoothDeviceOpensTheMonitorWithPregnantInfo() {
        // Member 1001 has a bound device. With location granted and GPS on, the tap goes straight
        // to LuckComeAct_V3 with the device id, isForceCheck 1 and the profile extra, and the
        // application caches the device list.
        start("1001", false);
        located(true);
        monitor();
        Intent intent = started(LuckComeAct_V3.class);
        assertEquals("EFM20230001", intent.getStringExtra("USDeviceIds"));
        assertEquals(1, intent.getIntExtra("isForceCheck", -1));
        PregnantEntity pregnant = (PregnantEntity) intent.getSerializableExtra("pregnantInfo");
        assertEquals("李娜", pregnant.getName());
        assertEquals(12, pregnant.getGravidaweek());
        assertEquals("EFM20230001", ((BaseDoctorAplication) app).getDeviceMAC().get(0).getEquip_id());
        // Building the monitor from that intent checks that the device id reaches its screen.
        LuckComeAct_V3 screen = Robolectric.buildActivity(LuckComeAct_V3.class, intent).setup().get();
        assertEquals("EFM20230001", ((TextView) screen.findViewById(R.id.tv_device_ids)).getText().toString());
    }

    @Test
    public void bluetoothPathAsksForLocationThenGps() {
        // No location permission is granted yet, so the first tap only requests it, with code 37.
        // The second tap, with permission but GPS off, shows the open-location dialog, and
        // confirming it starts location settings for result.
        start("1001", false);
        monitor();
        Backend.await(() -> shadowOf(main).getLastRequestedPermission().requestCode == 37);
        located(false);
        monitor();
        click(dialog("需要打开定位功能"), "确定");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void expiredOrNoOrderStopsWithTheOverdueAlert() {
        // 1004's order has expired and 1003 has none; each start relaunches MainActivity for the
        // next member.
        start("1004", false);
        monitor();
        assertNotNull(dialog("已超过使用有效期"));
        start("1003", false);
        monitor();
        assertNotNull(dialog("您还没有购买产品"));
    }

    @Test
    public void isForceCheckZeroSkipsOrderAndDeviceChecks() {
        // isForceCheck 0 on the member lets 1003, who has no order, reach the monitor with an
        // empty device id. The same flag on 1005's order skips the missing-device dialog that 1005
        // otherwise gets after the renewal reminder.
        located(true);
        store.member("1003").addProperty("isForceCheck", 0);
        start("1003", false);
        monitor();
        Intent intent = started(LuckComeAct_V3.class);
        assertEquals(0, intent.getIntExtra("isForceCheck", -1));
        assertEquals("", intent.getStringExtra("USDeviceIds"));
        store.order("202403005").addProperty("isForceCheck", 0);
        start("1005", false);
        monitor();
        click(dialog("请问需要续租吗"), "算了");
        assertEquals(0, started(LuckComeAct_V3.class).getIntExtra("isForceCheck", -1));
    }

    @Test
    public void incompleteProfileOpensTheFormThenTheEdanMonitor() {
        // 1002's profile is incomplete. The dialog leads to PregnantInfoActivity, an empty save
        // only toasts, and a filled save with a due date 100 days ahead finishes the form. The
        // same MainActivity is then tapped again.
        start("1002", false);
        monitor();
        click(dialog("孕妈资料"), "资料填写");
        PregnantInfoActivity form = Robolectric.buildActivity(PregnantInfoActivity.class, started(PregnantInfoActivity.class)).setup().get();
        form.findViewById(R.id.btn_save).performClick();
        Backend.await(() -> "请填写完整的孕期信息".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) form.findViewById(R.id.et_due_date)).setText(LocalDate.now().plusDays(100).toString());
        form.findViewById(R.id.btn_save).performClick();
        Backend.await(form::isFinishing);
        // With overlay drawing denied, the tap shows a dialog whose button opens the overlay
        // permission settings; once drawing is allowed, the tap opens EdanMainActivity.
        ShadowSettings.setCanDrawOverlays(false);
        monitor();
        click(dialog("需要开启悬浮窗权限"), "去设置");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        monitor();
        started(EdanMainActivity.class);
    }

    @Test
    public void renewalReminderRenewsOrIsSwitchedOff() {
        // 1005's order has three days left. Renewing opens OderRenewalAct with the order as
        // OrderInfo, whose getTv06 holds the order number. Switching reminders off stores
        // IS_CANCEL_ORDER_DAY true and moves on to the missing-device dialog; after a relaunch
        // only that dialog appears.
        located(true);
        start("1005", false);
        monitor();
        click(dialog("您的设备使用时间只剩余3天，请问需要续租吗？"), "去续租");
        assertEquals("202403005", ((ListEntity) started(OderRenewalAct.class).getSerializableExtra("OrderInfo")).getTv06());
        monitor();
        click(dialog("请问需要续租吗"), "不再提醒");
        assertTrue(prefs().getBoolean("IS_CANCEL_ORDER_DAY", false));
        // Dismissed so the check after the relaunch cannot find this old dialog, which would
        // otherwise still be showing.
        dialog("您没有绑定胎心设备").dismiss();
        start("1005", false);
        monitor();
        dialog("您没有绑定胎心设备");
        assertNull(find("请问需要续租吗"));
    }

    @Test
    public void failedOrderLookupForBindingHidesTheProgress() {
        // Runs twice, first online and then with no active network. Backend.answer(null) makes the
        // order lookup behind the scan button fail. The progress dialog must close, and the toast
        // differs by connectivity.
        located(true);
        start("1005", false);
        for (boolean connected : new boolean[]{true, false}) {
            monitor();
            click(dialog("请问需要续租吗"), "算了");
            Dialog bind = dialog("您没有绑定胎心设备");
            Backend.answer(null);
            if (!connected) shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            click(bind, "扫码绑定");
            // settle lets the failed request finish before Backend.restore brings back the normal
            // answers.
            Backend.settle();
            Backend.restore();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(connected ? "网络不给力或数据异常，请稍后重试" : "未连接到互联网，请检查网络配置。", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void scanBindsTheDeviceToTheMatchingOrder() {
        // The scan button first checks the order: with END_TIME moved to yesterday, it refuses
        // with the buy-first dialog. With the end date restored, the scan screen opens for result
        // with code 1011. A code of another device type only toasts, while a matching code binds,
        // writes the serial into the store's order, and is passed as USDeviceIds on the next tap.
        located(true);
        start("1005", false);
        monitor();
        click(dialog("请问需要续租吗"), "算了");
        Dialog bind = dialog("您没有绑定胎心设备");
        JsonObject order = store.order("202403005");
        String end = order.get("END_TIME").getAsString();
        order.addProperty("END_TIME", LocalDate.now().minusDays(1).toString());
        click(bind, "扫码绑定");
        dialog("请先购买再进行设备绑定").dismiss();
        order.addProperty("END_TIME", end);
        monitor();
        click(dialog("请问需要续租吗"), "算了");
        click(dialog("您没有绑定胎心设备"), "扫码绑定");
        Backend.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BarCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1011, scan.requestCode);
        // receiveResult hands the activity a scan result as if BarCodeScanActivity had returned
        // it.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QRCode", "ED20240009"));
        assertEquals("购买的套餐设备类型和要绑定的设备类型不一致，请重新扫描！", ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("QRCode", "EFM20240005"));
        click(dialog("绑定成功"), "好的");
        assertEquals("EFM20240005", order.getAsJsonArray("serials").get(0).getAsString());
        monitor();
        click(dialog("请问需要续租吗"), "算了");
        assertEquals("EFM20240005", started(LuckComeAct_V3.class).getStringExtra("USDeviceIds"));
    }
}
