/*
 * Robolectric tests drive the ask-doctor detail screen against a stub backend whose in-memory
 * store supplies doctors, members and follows, and collects uploads. Each test writes a local
 * fetal-heart record through the DAO and opens the screen with an intent built from a stored
 * doctor. It then clicks through the consult dialog and checks toasts, started activities and the
 * store's tables. The store is reset before every test, and login writes MEMBER_ID, so a test
 * calls login before open when the screen should see a member. Every click and open is followed by
 * settle, which lets queued backend calls answer before assertions read the views.
 */
package com.pririria.zhdj.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pririria.zhdj.Backend;
import com.pririria.zhdj.entity.DocBean;
import com.pririria.zhdj.eventbus.EventBusMsg;
import com.pririria.zhdj.eventbus.MsgEnum;
import com.pririria.zhdj.my.moni_record.MonitorRecordAct;
import com.pririria.zhdj.paynew.PaymentActivity;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.view.comdialog.ComDialog;

import edan.common.utility.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import luckcome.entity.FHRRecordEntity;
import luckcome.entity.dao.FHRRecordDaoUtil;
import stubserver.Store;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AskDoctorDetailActivityTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void reset() {
        // Resetting before each test means lastUpload and the member counts reflect only the
        // current test's actions.
        Backend.start().store().reset();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Store store() {
        return Backend.start().store();
    }

    public static void login(String memberId) {
        // The screen treats MEMBER_ID as the logged-in member: without it, following toasts and
        // starts LoginActivity.
        SPUtils.getInstance(app()).put("MEMBER_ID", memberId);
    }

    /**
     * An empty info leaves UA and AFM empty as well; otherwise they get fixed five-value series.
     * The returned DAO id is what open passes as MonitorId.
     */
    public static long record(String factory, String file, String info, String handFM) {
        FHRRecordEntity e = new FHRRecordEntity();
        e.setFactoryNo(factory);
        e.setFileName(file);
        e.setMONI_INFO(info);
        e.setMONI_UA(info.isEmpty() ? "" : "10,10,10,10,10");
        e.setMONI_AFM(info.isEmpty() ? "" : "5,5,5,5,5");
        e.setHandFM(handFM);
        e.setLOGNTIME("1");
        e.setMonicount("2");
        e.setCREATE_TIME("2024-03-01 10:00:00");
        return new FHRRecordDaoUtil(app()).insertFHRRecordEntity(e);
    }

    public static AskDoctorDetailActivity_V3 open(String docId, long monitorId, int consultTime) {
        Intent i = new Intent(app(), AskDoctorDetailActivity_V3.class);
        if (docId != null) {
            // Any {base} text in the stored doctor JSON is replaced with the running stub's base
            // URL before Gson builds the DocBean.
            String json = store().find("doctors", "DOC_ID", docId).toString().replace("{base}", Backend.start().baseUrl());
            i.putExtra("DocBean", new Gson().fromJson(json, DocBean.class));
        }
        // A monitorId of 0 adds no extra, which is how the first test reaches the data-error
        // guard.
        if (monitorId != 0) i.putExtra("MonitorId", monitorId);
        i.putExtra("mConsultTime", consultTime);
        // setup() runs the activity through create, start and resume; settle then lets the
        // requests started on open finish.
        AskDoctorDetailActivity_V3 a = Robolectric.buildActivity(AskDoctorDetailActivity_V3.class, i).setup().get();
        settle();
        return a;
    }

    public static void settle() {
        Backend.settle();
    }

    public static void click(View v) {
        v.performClick();
        settle();
    }

    private static String text(AskDoctorDetailActivity_V3 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Consult click: counts, then the input dialog filled in and confirmed.
    public static void consult(AskDoctorDetailActivity_V3 a, String desc) {
        click(a.findViewById(R.id.btn_consult));
        // The cast holds only when counts were read successfully; on failure no ComDialog is
        // shown.
        ComDialog d = (ComDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_replyHints)).setText(desc);
        click(d.findViewById(R.id.btn_dialog_confirm));
    }

    private static JsonObject lastUpload() {
        List<JsonObject> ups = store().table("uploads");
        // Returns null when nothing was uploaded, which the cancel path asserts.
        return ups.isEmpty() ? null : ups.get(ups.size() - 1);
    }

    @Test
    public void openNeedsDoctorMonitorIdAndLocalRecord() {
        // The three guards are hit in order: no DocBean, then a DocBean with no MonitorId, then id
        // 999, which no record was inserted under.
        assertTrue(open(null, 0, 0).isFinishing());
        assertEquals("没有医生数据传入！无法咨询", ShadowToast.getTextOfLatestToast());
        assertTrue(open("D01", 0, 0).isFinishing());
        assertEquals("数据错误，请重新打开APP并重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(open("D01", 999, 0).isFinishing());
        assertEquals("找不到胎心数据，胎心记录可能被删除了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openShowsDoctorPriceAndFollowState() {
        login("1001");
        // Member 1001 already follows D01 in the seeded store, and consultTime 0 shows the price
        // as free.
        AskDoctorDetailActivity_V3 a = open("D01", record("00", "e1", "140,141,142,143,144", ""), 0);
        assertFalse(a.isFinishing());
        assertEquals("周医生 | 主任医师 产科", text(a, R.id.tv_tx_docNameTitle));
        assertEquals("智护到家合作医院 产科", text(a, R.id.tv_tx_hospNameDep));
        assertEquals("胎心监护判读", text(a, R.id.tv_tx_BeGood));
        assertEquals("在线", text(a, R.id.tv_tx_isOnLine));
        assertEquals("免费", text(a, R.id.tv_tx_docPrice));
        assertEquals("已关注", text(a, R.id.tv_tx_follow));

        // With consultTime 1, D02 shows its price marked 【可抵扣】, while D03 shows its price without
        // the mark.
        a = open("D02", record("00", "e2", "140", ""), 1);
        assertEquals("判读费用：￥30.00元/次【可抵扣】", text(a, R.id.tv_tx_docPrice));
        assertEquals("关注", text(a, R.id.tv_tx_follow));
        a = open("D03", record("00", "e3", "140", ""), 1);
        assertEquals("判读费用：￥50.00元/次", text(a, R.id.tv_tx_docPrice));
        assertEquals(View.GONE, a.findViewById(R.id.iv_docType).getVisibility());
        assertEquals("离线", text(a, R.id.tv_tx_isOnLine));
        // Robolectric measures a character as 1px, so the name repeated past the row stands for a
        // name that fills a phone's row.
        TextView name = a.findViewById(R.id.tv_tx_docNameTitle), status = a.findViewById(R.id.tv_tx_isOnLine);
        // Twenty copies of the name overflow the row. After the looper lays it out again, the
        // status text must still get at least the width of its two characters.
        name.setText(String.join("", Collections.nCopies(20, name.getText())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(status.getWidth() >= status.getPaint().measureText("离线"));
    }

    @Test
    public void followNeedsLoginAndServerKeepsIt() {
        long id = record("00", "e1", "140", "");
        AskDoctorDetailActivity_V3 a = open("D02", id, 0);
        click(a.findViewById(R.id.tv_tx_follow));
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login("1001");
        click(a.findViewById(R.id.tv_tx_follow));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(a, R.id.tv_tx_follow));
        assertTrue(store().follows("1001", "D02"));
        // A newly opened screen shows the follow state from the server, not from the first
        // activity.
        assertEquals("已关注", text(open("D02", id, 0), R.id.tv_tx_follow));

        // A second tap on the same activity undoes the follow, both on screen and in the store.
        click(a.findViewById(R.id.tv_tx_follow));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text(a, R.id.tv_tx_follow));
        assertFalse(store().follows("1001", "D02"));
    }

    @Test
    public void countsGateTheInputDialogAndItsFilters() {
        // For member 9999 the count request fails, so the consult tap toasts and opens no dialog.
        login("9999");
        AskDoctorDetailActivity_V3 a = open("D01", record("00", "e1", "140", ""), 0);
        click(a.findViewById(R.id.btn_consult));
        assertEquals("读取数据失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ComDialog);

        login("1001");
        click(a.findViewById(R.id.btn_consult));
        ComDialog d = (ComDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        EditText et = d.findViewById(R.id.et_dialog_replyHints);
        // The emoji filter clears the whole text, including the Chinese characters before the
        // surrogate pair.
        et.setText("胎心\uD83D\uDE00");
        assertEquals("", et.getText().toString());
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        // 250 characters are cut to the 200-character limit.
        et.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, et.getText().length());
        et.setText("");
        // Confirming with empty text toasts and leaves the dialog open; cancel later closes it
        // without uploading.
        click(d.findViewById(R.id.btn_dialog_confirm));
        assertEquals("请输入咨询描述信息", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.btn_dialog_cancel));
        assertFalse(d.isShowing());
        assertNull(lastUpload());
    }

    @Test
    public void edanRecordSendsAtOnceThenIsDeleted() throws IOException {
        login("1001");
        // handFM "1,3" marks positions 1 and 3 of the five-sample series, which gives "0,1,0,1,0".
        long id = record("00", "e1", "140,141,142,143,144", "1,3");
        // An empty mp3 exists for this factory-00 record, yet the upload carries no soundId and
        // nothing is posted to sounds.
        new FileOutputStream(new File(FileUtils.getRecordFileDir(), "e1.mp3")).close();
        AskDoctorDetailActivity_V3 a = open("D01", id, 0);
        consult(a, "胎心正常吗");
        JsonObject up = lastUpload();
        assertEquals("0,1,0,1,0", up.get("handFM").getAsString());
        assertFalse(up.has("soundId"));
        assertTrue(store().table("sounds").isEmpty());
        assertEquals("胎心正常吗", up.get("desc").getAsString());
        assertEquals(String.valueOf(id), up.get("moniPhoneID").getAsString());
        assertEquals("0", up.get("payFlag").getAsString());
        assertEquals("胎心监护数据发送成功,请等待医生回复", ShadowToast.getTextOfLatestToast());
        // After a successful send, the local record is deleted, a sticky refresh event is posted,
        // and MonitorRecordAct is started with only CLEAR_TOP set.
        assertNull(new FHRRecordDaoUtil(app()).queryFHRRecordEntityById(id));
        assertEquals(MsgEnum.REFRESH_FHR_LOCAL_LIST, EventBus.getDefault().getStickyEvent(EventBusMsg.class).messageEnum);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MonitorRecordAct.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void luckcomeRecordIsParsedFromFhrFileAndSentWithItsMp3() throws IOException {
        login("1001");
        File dir = new File(FileUtils.getRecordFileDir());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "r1.fhr"))) {
            out.write(new byte[]{(byte) 140, 10, 5, 8, 0, (byte) 150, (byte) 141, 11, 6, 0, 0, (byte) 151,
                    (byte) 142, 12, 7, 8, 0, (byte) 152, 1, 2, 3, 4});
        }
        File mp3 = new File(dir, "r1.mp3");
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            out.write(new byte[]{'I', 'D', '3', 0, 1});
        }
        // 1250 ms of audio: 5 samples, the file holds 3 whole ones.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.toString()), new ShadowMediaPlayer.MediaInfo(1250, 0));
        // Factory 01 with empty info makes the screen take the series from r1.fhr instead of from
        // the entity.
        long id = record("01", "r1", "", "");
        AskDoctorDetailActivity_V3 a = open("D01", id, 0);
        // Consulting waits until the follow label shows the server's state, so the screen's
        // opening requests have answered first.
        Backend.await(() -> "已关注".equals(text(a, R.id.tv_tx_follow)));
        consult(a, "请看看");
        JsonObject up = lastUpload();
        assertEquals("140,141,142,0,0", up.get("moniInfo").getAsString());
        assertEquals("150,151,152,0,0", up.get("moniInfo2").getAsString());
        assertEquals("10,11,12,0,0", up.get("moniUA").getAsString());
        assertEquals("5,6,7,0,0", up.get("moniAFM").getAsString());
        assertEquals("1,0,1,0,0", up.get("handFM").getAsString());
        assertEquals("2", up.get("moniCount").getAsString());
        assertEquals("1", up.get("lognTime").getAsString());
        // The mp3 is uploaded first, and its returned id S1 is sent with the consult; size 5
        // matches the five bytes written above.
        assertEquals("S1", up.get("soundId").getAsString());
        assertEquals(5, store().find("sounds", "soundId", "S1").get("size").getAsInt());
        assertNull(new FHRRecordDaoUtil(app()).queryFHRRecordEntityById(id));
    }

    @Test
    public void referdocAndCountsDecideSendOrPay() {
        login("1004");
        consult(open("D02", record("00", "e1", "140", ""), 0), "a");
        // Member 1004 with D02 posts payFlag 1 and outlayType 1, and leaves shareNum_count at 1.
        assertEquals("1", lastUpload().get("payFlag").getAsString());
        assertEquals("1", lastUpload().get("outlayType").getAsString());
        assertEquals(1, store().member("1004").get("shareNum_count").getAsInt());

        login("1001");
        consult(open("D02", record("00", "e2", "140", ""), 0), "b");
        // Member 1001 with D02 posts payFlag 0, and overplus_count ends at 1.
        assertEquals("0", lastUpload().get("payFlag").getAsString());
        assertEquals(1, store().member("1001").get("overplus_count").getAsInt());

        login("1005");
        long id = record("00", "e3", "140", "");
        AskDoctorDetailActivity_V3 a = open("D03", id, 0);
        consult(a, "c");
        // For member 1005 with D03, confirming opens an alert instead of sending; its positive
        // button starts PaymentActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_iosAlert_pos));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        PaymentActivity p = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        click(p.findViewById(R.id.btn_pay));
        // receiveResult hands PaymentActivity's result code back to the detail screen, as
        // onActivityResult would.
        shadowOf(a).receiveResult(pay, shadowOf(p).getResultCode(), null);
        settle();
        // After payment the store still holds the two earlier uploads only, and the local record
        // is kept.
        assertEquals(2, store().table("uploads").size());
        assertTrue(new FHRRecordDaoUtil(app()).queryFHRRecordEntityById(id) != null);
    }

    @Test
    public void serverRefusalShowsItsMessageAndKeepsTheRecord() {
        login("1001");
        long id = record("00", "e1", "140", "");
        AskDoctorDetailActivity_V3 a = open("D02", id, 0);
        click(a.findViewById(R.id.btn_consult));
        // Counts are zeroed after the dialog opened, so the screen's own check has passed and the
        // refusal comes from the server. Its message is toasted, the record stays, and no activity
        // is started.
        store().member("1001").addProperty("overplus_count", 0);
        ComDialog d = (ComDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_dialog_replyHints)).setText("a");
        click(d.findViewById(R.id.btn_dialog_confirm));
        assertEquals("咨询次数不足", ShadowToast.getTextOfLatestToast());
        assertTrue(new FHRRecordDaoUtil(app()).queryFHRRecordEntityById(id) != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
