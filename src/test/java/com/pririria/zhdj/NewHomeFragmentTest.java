/*
 * Robolectric tests for the home fragment that MainActivity hosts first, fed by the Backend
 * server. setUp resets the store and adds an OkHttp interceptor to OkGo's client that records each
 * request path into sent, so tests can check which API names were or were not called. open logs in
 * by writing the member id and login account, launches MainActivity, and waits for the middle
 * banner to fill. tap and tapBanner click a view and return the next started intent, which is null
 * when the click only shows a dialog or toast. Tests cover the pregnancy panel, banner links, the
 * order expiry reminder, the entries with and without login, and login from the prompt.
 */
package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.pririria.zhdj.app.activity.AskDoctorDetailActivityTest;
import com.pririria.zhdj.app.activity.AskDoctorDetailActivity_V3;
import com.pririria.zhdj.app.activity.ContractionActivity;
import com.pririria.zhdj.app.activity.CountingActivity;
import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.MyOrderActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.entity.MonitorListBean;
import com.pririria.zhdj.home_healthy.HomeHealthyAct;
import com.pririria.zhdj.jyfw.JYFWWebViewAct;
import com.pririria.zhdj.my.moni_record.MonitorRecordAct;
import com.pririria.zhdj.oag_consult.OAG_ConsultDocListAct;
import com.pririria.zhdj.player.VideoPlayerActivity;
import com.pririria.zhdj.tx_webview.WebViewTBSAct;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.view.comdialog.ComDialog;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * The interceptor writes from OkHttp's threads while the test thread reads, hence the
     * copy-on-write list.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> main;
    private View root;
    private Store store;
    private String base;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void setUp() {
        store = Backend.start().store();
        store.reset();
        base = Backend.start().baseUrl();
        // OkGo's shared client is replaced by a copy that carries the interceptor. substring(1)
        // drops the leading slash, so "/API_GET_ORDER_VALID_TIME" is stored as
        // "API_GET_ORDER_VALID_TIME".
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().url().encodedPath().substring(1));
            return chain.proceed(chain.request());
        }).build());
    }

    private void open(String memberId) {
        // A null memberId skips both writes, leaving a logged-out launch.
        if (memberId != null) {
            SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
            sp.put("MEMBER_ID", memberId);
            // The account is built from the id without its first digit, so "1001" gives
            // "13800000001", the caller the service test expects.
            sp.put("LOGIN_ACCOUNT", "13800000" + memberId.substring(1));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Starts made during launch are cleared so that tap sees only what its own click starts.
        shadowOf(main.get()).clearNextStartedActivities();
        // The first fragment in MainActivity's fragment manager is the home screen whose views the
        // tests read.
        root = main.get().getSupportFragmentManager().getFragments().get(0).getView();
        Banner banner = root.findViewById(R.id.banner_mid);
        // Waiting for banner children means the home data has been loaded and drawn.
        Backend.await(() -> banner.getChildCount() > 0);
    }

    private static void settle() {
        Backend.settle();
    }

    private void reload() {
        // Pausing and resuming makes the home fetch its data again; settle lets those requests
        // finish.
        main.pause().resume();
        settle();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        root.findViewById(id).performClick();
        // Returns null when the click started nothing, which tests use to tell a dialog or toast
        // from navigation.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private Intent tapBanner(int position) {
        ((Banner) root.findViewById(R.id.banner_mid)).getChildAt(position).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    private Intent confirmPrompt() {
        // Presses the positive button of the latest dialog, confirming a login or permission
        // prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_iosAlert_pos).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void pregnancyPanelFollowsTheDueDate() {
        open("1003");
        Backend.await(() -> text(R.id.tv_home_pregnant_day).startsWith("孕22"));
        assertEquals("孕22周6天", text(R.id.tv_home_pregnant_day));
        assertEquals("已孕160天", text(R.id.tv_home_born_day));
        assertEquals("距离您的预产期还有120天", text(R.id.tv_home_tip));
        assertEquals("妈妈能感觉到胎动了，宝宝能听见声音。", text(R.id.tv_home_pregnant_day_info));
        assertEquals("16.4cm", text(R.id.tv_height));
        assertEquals("300g", text(R.id.tv_weight));
        View panel = root.findViewById(R.id.cl_home_pregnantInfo);

        JsonObject m = store.member("1003");
        // A due date two days past is loaded without a check. Removing dueDate and setting isShow
        // 0 then keeps the panel visible with the earlier values, and removing isShow hides it.
        m.addProperty("dueDate", LocalDate.now().minusDays(2).toString());
        reload();
        m.remove("dueDate");
        m.addProperty("isShow", 0);
        reload();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("孕22周6天", text(R.id.tv_home_pregnant_day));

        m.remove("isShow");
        reload();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void detailPageShowsTheStoredResponse() {
        open("1003");
        Backend.await(() -> text(R.id.tv_home_pregnant_day).startsWith("孕22"));
        // The week button opens PregnantTodayInfoAct. The info background's intent builds that
        // page, which repeats the day count, shows the days to the due date and lists three baby
        // rows, the second being the height.
        assertEquals(cls(tap(R.id.tv_week_ok)), PregnantTodayInfoAct.class.getName());
        Intent i = tap(R.id.ll_info_bg);
        PregnantTodayInfoAct page = Robolectric.buildActivity(PregnantTodayInfoAct.class, i).setup().get();
        assertEquals("孕22周6天", ((TextView) page.findViewById(R.id.tv_pregnantInfoAct_gravidaday)).getText().toString());
        assertEquals("距预产期还有120天", ((TextView) page.findViewById(R.id.tv_pregnantInfoAct_lastday)).getText().toString());
        LinearLayout baby = page.findViewById(R.id.ll_babyInfo);
        assertEquals(3, baby.getChildCount());
        assertEquals("身长：16.4cm", ((TextView) baby.getChildAt(1)).getText().toString());
    }

    @Test
    public void bannerTapActsByLinkType() {
        open("1001");
        Intent web = tapBanner(0);
        assertEquals(WebViewTBSAct.class.getName(), cls(web));
        assertEquals(base + "page/knowledge.html", web.getStringExtra("url"));
        assertEquals("孕期知识", web.getStringExtra("titlename"));

        Intent product = tapBanner(1);
        assertEquals(ProductTypeDetail.class.getName(), cls(product));
        MonitorListBean bean = (MonitorListBean) product.getSerializableExtra("productData");
        assertEquals("01", bean.getFactoryType());
        assertEquals(base + "page/product01.html", bean.getImageLinkUrl());
        assertEquals(25, bean.getRepertory());

        assertEquals(base + "page/selftest.html?memberId=1001", tapBanner(2).getStringExtra("url"));
        Intent video = tapBanner(3);
        assertEquals(VideoPlayerActivity.class.getName(), cls(video));
        assertEquals(base + "video/yoga.mp4", video.getStringExtra("url"));
        assertEquals(OAG_ConsultDocListAct.class.getName(), cls(tapBanner(4)));
        Intent browser = tapBanner(5);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(base + "page/hospital.html", browser.getDataString());

        // order ends in 60 days: the expiry check runs, no reminder
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // settle after the clock moves lets the delayed request and its answer complete before the
        // checks.
        settle();
        assertTrue(sent.contains("API_GET_ORDER_VALID_TIME"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ComDialog);
    }

    private ComDialog awaitReminder() {
        // The expiry request must not have gone out yet; it is sent only after the main looper
        // clock moves 500 ms, and the wait then covers its answer and the dialog.
        assertFalse(sent.contains("API_GET_ORDER_VALID_TIME"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ComDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ComDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void orderExpiryReminder() {
        // 1005's order is near its end. The reminder shows END_TIME, its view button opens
        // MyOrderActivity, and close hides it. After a reload, its cancel button stores
        // notShowOrderEndDayDailog as 0. On a third reload the request is still sent, but the
        // latest dialog is the old one, so no new reminder appears.
        open("1005");
        ComDialog d = awaitReminder();
        assertEquals("到期时间：" + store.order("202403005").get("END_TIME").getAsString(),
                ((TextView) d.findViewById(R.id.tv_dl_endTime)).getText().toString());
        d.findViewById(R.id.btn_dl_viewOrder).performClick();
        assertEquals(MyOrderActivity.class.getName(), cls(shadowOf(main.get()).getNextStartedActivity()));
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());

        // sent is cleared so the wait sees this reload's index request, not the one from launch.
        sent.clear();
        main.pause().resume();
        Backend.await(() -> sent.contains("api_getinfoappindex_url"));
        settle();
        d = awaitReminder();
        d.findViewById(R.id.btn_dl_cancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(0, SPUtils.getInstance(main.get()).getInt("notShowOrderEndDayDailog", 1));

        sent.clear();
        main.pause().resume();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        assertTrue(sent.contains("API_GET_ORDER_VALID_TIME"));
        assertTrue(ShadowDialog.getLatestDialog() == d);
    }

    @Test
    public void quickEntriesWhenLoggedIn() {
        // Logged in, the jaundice entry only toasts that WeChat is missing, three entries start
        // their screens, and the tip shows no dialog. The service entry places a call recorded
        // with the member's account; without LOGIN_ACCOUNT it toasts and records no second call.
        open("1001");
        assertNull(tap(R.id.cl_home_jaundice));
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(MonitorAct_V2.class.getName(), cls(tap(R.id.cl_home_moni)));
        assertEquals(CountingActivity.class.getName(), cls(tap(R.id.cl_home_quick)));
        assertEquals(ContractionActivity.class.getName(), cls(tap(R.id.cl_home_uterine)));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(R.id.tv_home_tip);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        tap(R.id.tv_home_service);
        Backend.await(() -> "呼叫成功，请等待接听00000的客服电话".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", store.table("calls").get(0).get("caller").getAsString());
        SPUtils.getInstance(main.get()).remove("LOGIN_ACCOUNT");
        tap(R.id.tv_home_service);
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store.table("calls").size());
    }

    @Test
    public void otherEntriesWhenLoggedIn() throws Exception {
        // The logo and two text entries open their screens. The JYFW entry first shows a prompt,
        // and confirming it starts nothing but requests permissions with code 1. Once those
        // permissions are granted, the entry opens JYFWWebViewAct.
        open("1001");
        Intent epidemic = tap(R.id.iv_320logo);
        assertEquals(WebViewTBSAct.class.getName(), cls(epidemic));
        assertEquals(base + "page/epidemic.html", epidemic.getStringExtra("url"));
        assertEquals(MonitorRecordAct.class.getName(), cls(tap(R.id.tv_home_monitor_notice)));
        assertEquals(HomeHealthyAct.class.getName(), cls(tap(R.id.tv_home_OAGDoc)));

        assertNull(tap(R.id.tv_home_JYFW));
        assertNull(confirmPrompt());
        assertEquals(1, shadowOf(main.get()).getLastRequestedPermission().requestCode);
        // The system grants only what the manifest declares.
        String[] asked = shadowOf(main.get()).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(main.get().getPackageManager().getPackageInfo(main.get().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(asked)));
        // Granting through the application's shadow makes the next permission check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        assertEquals(JYFWWebViewAct.class.getName(), cls(tap(R.id.tv_home_JYFW)));
    }

    private static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Builds whatever activity the next started intent names, so the test follows the app's
        // own navigation.
        return Robolectric.buildActivity(shadowOf(i).getIntentClass().asSubclass(Activity.class), i).setup().get();
    }

    private static View firstRow(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        // Waits for data, then lays the list out so that child 0 exists to be clicked.
        Backend.await(() -> rv.getAdapter().getItemCount() > 0);
        MyOrderActivityTest.stretch(rv);
        return rv.getChildAt(0);
    }

    @Test
    public void recordToDoctorToConsultThenTheRecordLeavesTheList() {
        // A monitoring record is created through AskDoctorDetailActivityTest.record. The test then
        // walks from the record list to the doctor list to the consult screen and sends a
        // question. It expects the upload to carry the record's id, and the record list to become
        // empty with its empty view shown.
        open("1001");
        long id = AskDoctorDetailActivityTest.record("00", "e1", "140,141,142", "");
        root.findViewById(R.id.tv_home_monitor_notice).performClick();
        Activity records = next(main.get());
        firstRow(records, R.id.rv_monitorRecord).performClick();
        Activity doctors = next(records);
        firstRow(doctors, R.id.rv_docList).performClick();
        AskDoctorDetailActivity_V3 consult = (AskDoctorDetailActivity_V3) next(doctors);
        AskDoctorDetailActivityTest.settle();
        assertEquals("周医生 | 主任医师 产科", ((TextView) consult.findViewById(R.id.tv_tx_docNameTitle)).getText().toString());
        AskDoctorDetailActivityTest.consult(consult, "胎心正常吗");
        assertEquals(String.valueOf(id), store.table("uploads").get(0).get("moniPhoneID").getAsString());
        // The records activity was never finished, so its list is checked where it stands without
        // reopening it.
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.rv_monitorRecord)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_monitorRecord_empty).getVisibility());
    }

    @Test
    public void loggedOutEntriesAskForLogin() {
        // Logged out, the index is requested but not the day's pregnancy info. Five entries show a
        // prompt whose confirm opens LoginActivity, and three others open it directly. A
        // please-log-in toast is shown and no call is placed.
        open(null);
        settle();
        assertTrue(sent.contains("api_getinfoappindex_url"));
        assertFalse(sent.contains("API_GET_TODAY_PREGNANT_INFO"));
        for (int id : new int[]{R.id.cl_home_quick, R.id.cl_home_uterine, R.id.tv_home_tip, R.id.tv_home_monitor_notice, R.id.tv_home_service}) {
            assertNull(tap(id));
            assertEquals(LoginActivity.class.getName(), cls(confirmPrompt()));
        }
        assertEquals(LoginActivity.class.getName(), cls(tap(R.id.tv_home_JYFW)));
        assertEquals(LoginActivity.class.getName(), cls(tap(R.id.tv_home_OAGDoc)));
        assertEquals(LoginActivity.class.getName(), cls(tapBanner(2)));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("calls").isEmpty());
    }

    @Test
    public void loginFromThePromptFillsThePanel() {
        // The prompt's intent builds LoginActivity. A wrong password toasts, keeps the screen and
        // leaves the member id empty. The right password finishes with RESULT_OK and stores the
        // id, account and name, and a resume then fills the panel for 1003.
        open(null);
        tap(R.id.cl_home_quick);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, confirmPrompt()).setup();
        LoginActivity login = c.get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_password)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", BaseDoctorAplication.getMemberId());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SPUtils sp = SPUtils.getInstance(login);
        assertEquals("1003", sp.getString("MEMBER_ID", ""));
        assertEquals("13800000003", sp.getString("LOGIN_ACCOUNT", ""));
        assertEquals("张敏", sp.getString("MEMBER_NAME", ""));

        main.pause().resume();
        Backend.await(() -> text(R.id.tv_home_pregnant_day).startsWith("孕22"));
    }
}
