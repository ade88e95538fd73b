/*
 * Robolectric tests of MainActivity as the app shell. They cover the update check and the service
 * started on each start, the permission flow, how push intents open pages, and the unread counts
 * shown on the tab badges, the launcher badge and a sticky EventBus message. They also check
 * switching tabs between the My and consult pages, logged out and logged in. Activities are built
 * through MonitorNowTest.launch, and answers from the stub backend are waited for on the main
 * looper.
 */
package com.pririria.zhdj;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.MyOrderActivity;
import com.pririria.zhdj.app.activity.WithdrawsRecordActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.config.HD320APPService;
import com.pririria.zhdj.eventbus.EventBusMsg;
import com.pririria.zhdj.eventbus.MsgEnum;
import com.pririria.zhdj.oag_consult.OAG_ConsultFragment;
import com.pririria.zhdj.permission.PermissionsLogUtils;
import com.pririria.zhdj.tx_webview.WebViewTBSAct;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
    /**
     * The application of the current test, read when the test instance is created.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    /**
     * Tab positions are children of ll_tabView_bar: 0, 1 and 2.
     */
    private static View tab(MainActivity main, int index) {
        return ((ViewGroup) main.findViewById(R.id.ll_tabView_bar)).getChildAt(index);
    }

    private static void click(MainActivity main, int index) {
        tab(main, index).performClick();
        // Idling runs the fragment transaction posted by the tab click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T fragment(MainActivity main, Class<T> type) {
        // Returns the first added fragment of the type, or null when there is none.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String badge(MainActivity main, int index) {
        TextView badge = tab(main, index).findViewById(R.id.tv_tabView_badge);
        // Null means no badge is shown; otherwise the badge's visible text, such as "3".
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void updateCheckAndServiceOnEachStart() {
        // An installed versionCode of 0 lets the update check find a newer version, so the update
        // dialog handled below appears.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        ActivityController<MainActivity> controller = MonitorNowTest.launch();
        MainActivity main = controller.get();
        MonitorNowTest.click(MonitorNowTest.dialog("有新版本可以更新"), "立即更新");
        // 立即更新 opens a view intent for the stub server's base URL plus app-release.apk.
        assertEquals(Backend.start().baseUrl() + "app-release.apk", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(HD320APPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Going through stop, restart and start must start HD320APPService again, not only at the
        // first launch.
        controller.pause().stop().restart().start();
        assertEquals(HD320APPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void permanentPermissionDenialShowsTheSettingsDialog() {
        MainActivity main = MonitorNowTest.launch().get();
        // The launch requests exactly PermissionsLogUtils.PERMISSIONS; the request code 1 used on
        // the next line answers that request.
        assertArrayEquals(PermissionsLogUtils.PERMISSIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // PERMISSION_DENIED is -1, so all three answers are denials; Robolectric shows no
        // rationale by default, which EasyPermissions treats as a permanent denial and answers by
        // opening its settings dialog holder.
        main.onRequestPermissionsResult(1, PermissionsLogUtils.PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, -1, -1});
        assertEquals("pub.devrel.easypermissions.AppSettingsDialogHolderActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushPayloadWithUrlOpensItsPage() {
        ActivityController<MainActivity> controller = MonitorNowTest.launch();
        MainActivity main = controller.get();
        controller.newIntent(new Intent());
        controller.newIntent(new Intent().putExtra("titlename", "消息"));
        // Neither an empty intent nor one carrying only titlename starts anything.
        assertNull(shadowOf(main).getNextStartedActivity());
        controller.newIntent(new Intent().putExtra("url", "http://127.0.0.1/page/news.html"));
        // Only a url extra opens WebViewTBSAct, and the url is passed on unchanged.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewTBSAct.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/news.html", web.getStringExtra("url"));
    }

    /**
     * Registers a fake launcher activity for BADGE_COUNT_UPDATE, set up first by the tests that
     * read launcherBadge.
     */
    private void launcherTakesBadges() {
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        launcher.activityInfo.name = "launcher.Badge";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
    }

    @Test
    public void unreadCountsSetBadgesAndStickyMessage() {
        launcherTakesBadges();
        // Writing the member id before launch makes the first unread-count request go out for
        // member 1001.
        app.getSharedPreferences("zhdj_sp", 0).edit().putString("MEMBER_ID", "1001").commit();
        MainActivity main = MonitorNowTest.launch().get();
        // The counts arrive asynchronously, so the looper is pumped until tab 0 shows a badge.
        Backend.await(() -> badge(main, 0) != null);
        // The expected numbers are those the stub backend answers for member 1001.
        assertEquals("3", badge(main, 0));
        assertEquals("5", badge(main, 1));
        assertNull(badge(main, 2));
        assertEquals(7, launcherBadge());
        // Sticky, so a fragment that subscribes later still receives the consult count, which
        // equals tab 1's badge of 5.
        EventBusMsg<?> msg = EventBus.getDefault().getStickyEvent(EventBusMsg.class);
        assertEquals(MsgEnum.UPDATE_OAG_UNREAD_MSG, msg.messageEnum);
        assertEquals(5, ((Bundle) msg.param).getInt("oagConsultNewsCount"));
        ((OAG_ConsultFragment.OnOAG_ConsultFMListener) main).onOagUnreadMsg(0);
        // A count of 0 hides tab 1's badge and resends the launcher badge.
        assertNull(badge(main, 1));
        assertEquals(10, launcherBadge());
    }

    private int launcherBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Reads badge_count from the most recent broadcast, or -1 when it lacks the extra; with no
        // broadcast sent at all, get throws.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    private static String tapMy(MainActivity main, MyFragment my, int id) {
        // Returns the class of the activity the tap started; if the tap starts none, the next line
        // throws NullPointerException.
        my.getView().findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsShowMyAndConsultPages() {
        launcherTakesBadges();
        ActivityController<MainActivity> controller = MonitorNowTest.launch();
        MainActivity main = controller.get();
        // Setting black first makes the switch to white observable as the My tab's doing.
        main.getWindow().setStatusBarColor(Color.BLACK);
        click(main, 2);
        assertEquals(Color.WHITE, main.getWindow().getStatusBarColor());
        int[] content = new int[2];
        main.findViewById(R.id.fl_tabView_container).getLocationInWindow(content);
        // The tab container must start at or below the action bar, not underneath it.
        assertTrue(content[1] >= main.getSupportActionBar().getHeight());
        MyFragment my = fragment(main, MyFragment.class);
        assertTrue(my.isVisible());
        // While logged out, every My entry leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tapMy(main, my, R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), tapMy(main, my, R.id.tv_my_orders));
        assertEquals(LoginActivity.class.getName(), tapMy(main, my, R.id.tv_my_withdraws));
        Backend.settle(); // the launch's request for no member must answer before the resume asks for 1001
        app.getSharedPreferences("zhdj_sp", 0).edit().putString("MEMBER_ID", "1001")
                .putString("LOGIN_ACCOUNT", "13800000001").commit();
        // Pause and resume make the shell re-read the stored member and request counts for 1001.
        controller.pause().resume();
        Backend.await(() -> badge(main, 0) != null);
        // The account line is 账号： followed by LOGIN_ACCOUNT.
        assertEquals("账号：13800000001", ((TextView) my.getView().findViewById(R.id.tv_member_account)).getText().toString());
        assertEquals(View.GONE, my.getView().findViewById(R.id.btn_login).getVisibility());
        assertEquals(MyOrderActivity.class.getName(), tapMy(main, my, R.id.tv_my_orders));
        assertEquals(WithdrawsRecordActivity.class.getName(), tapMy(main, my, R.id.tv_my_withdraws));
        // Logout must clear the member id, swap the login and logout buttons, hide both badges,
        // send a launcher badge of 0 and post a sticky count of 0.
        my.getView().findViewById(R.id.btn_logout).performClick();
        assertEquals("", BaseDoctorAplication.getMemberId());
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, my.getView().findViewById(R.id.btn_logout).getVisibility());
        assertNull(badge(main, 0));
        assertNull(badge(main, 1));
        assertEquals(0, launcherBadge());
        assertEquals(0, ((Bundle) EventBus.getDefault().getStickyEvent(EventBusMsg.class).param).getInt("oagConsultNewsCount"));
        // Tab 1 shows OAG_ConsultFragment and hides the My page.
        click(main, 1);
        OAG_ConsultFragment consult = fragment(main, OAG_ConsultFragment.class);
        assertTrue(consult.isVisible() && !my.isVisible());
    }
}
