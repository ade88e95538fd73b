package com.pririria.zhdj;

import static com.pririria.zhdj.MyOrderActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.common.QrcodeDialog;
import com.pririria.zhdj.my.device_activation.BarCodeScanActivity;
import com.pririria.zhdj.my.order.OrderDetail;

import java.time.LocalDate;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import camera.CameraStandIn;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Store of the same stub backend that the class setup starts, so tests can edit orders and
     * read back what the app wrote.
     */
    private final Store store = Backend.start().store();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void reset() {
        // Clears earlier writes, such as the serial bound in scanBindsAProbeOfTheOrdersType, so
        // each test sees the seeded orders.
        store.reset();
    }

    /**
     * Puts the member id in preferences, opens the order list expecting `rows` rows, taps row
     * `row`, and returns the view that `started` yields for the OrderDetail it launched.
     */
    private static View detail(String member, int rows, int row) {
        sp("MEMBER_ID", member);
        Activity a = open(rows, 0);
        return started(a, MyOrderActivityTest.row(a, row), OrderDetail.class);
    }

    /**
     * Fails with a cast or null error if the dialog's QR ImageView does not hold a BitmapDrawable.
     */
    private static Bitmap qr(Dialog d) {
        return ((BitmapDrawable) ((ImageView) d.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
    }

    private static Intent read(Bitmap frame, Intent in) {
        CameraStandIn.frame = frame;
        return shadowOf(Robolectric.buildActivity(BarCodeScanActivity.class, in).create().get()).getResultIntent();
    }

    /**
     * Renders the serial as a QR bitmap through a QrcodeDialog, taps the scan button, and hands
     * the decoded result back as RESULT_OK with the same request intent, as the platform would.
     */
    private static void scan(View v, String serial) {
        View button = v.findViewById(R.id.ll_scanBindProbe);
        // The button's context is the OrderDetail activity that owns it, which is where the result
        // must be delivered.
        OrderDetail d = (OrderDetail) button.getContext();
        QrcodeDialog code = new QrcodeDialog(d);
        code.setQrContent(serial);
        Intent in = clicked(d, button, BarCodeScanActivity.class);
        shadowOf(d).receiveResult(in, Activity.RESULT_OK, read(qr(code), in));
    }

    @Test
    public void showsTheOrderOfTheTappedRow() {
        View d = detail("1001", 2, 0);
        LocalDate today = LocalDate.now();
        // The texts are joined with "|". The use period is built from today's date, so the stub
        // order dates must be relative to the run date.
        assertEquals("-￥20|￥350.00|￥499.00|￥829.00|顺丰速运  快递单号：SF1234567890  快递费：10.00|EFM20230001|"
                + today.minusDays(30) + " 至 " + today.plusDays(60) + "|设备使用时间（到期后请在7天内归还设备）|10.00|",
                texts(d, R.id.tv_coupon_money, R.id.tv_product_money, R.id.tv_product_name_view_type_money, R.id.tv_Total_cost,
                        R.id.tv_orderdetail_expInfo, R.id.tv_bindProbeNo, R.id.tv_orderdetail_useTime,
                        R.id.tv_orderdetail_useHints, R.id.tv_exp_hints));
        assertEquals(R.drawable.oderdetai_orderstate2, image(d, R.id.order_state_img));
        assertTrue(shown(d, R.id.ll_scanBindProbe) && shown(d, R.id.ll_returnProbe));
        ListView goods = d.findViewById(R.id.lv_additional_product);
        // Rows are inflated straight from the adapter with no convertView, so the list does not
        // need a layout pass.
        View gift = goods.getAdapter().getView(0, null, goods), probe = goods.getAdapter().getView(1, null, goods);
        assertEquals("耦合剂|赠送|备用探头（押金50.00元）||", texts(gift, R.id.tv_addGoods_name, R.id.tv_addGoods_price)
                + texts(probe, R.id.tv_addGoods_name, R.id.tv_addGoods_price));
    }

    @Test
    public void upgradeDeliveryAndProbeRowsFollowTheOrder() {
        set(store.order("202401001"), "upPackageName", "包产", "upPackageMoney", "400", "coupon", "0", "SEND_TYPE", "2", "isStaleDated", "0")
                .getAsJsonArray("serials").add("EFM20230009");
        set(store.order("202311002"), "SEND_TYPE", "3", "factoryNo", "02", "isActivity", "1");
        View d = detail("1001", 2, 0);
        assertEquals("￥499.00 + ￥400.00|￥849.00 + ￥400.00|已升级套餐：包产|收货方式：自提|EFM20230001\nEFM20230009|",
                texts(d, R.id.tv_product_name_view_type_money, R.id.tv_Total_cost, R.id.tv_orderDetail_upgradedName,
                        R.id.tv_orderdetail_expInfo, R.id.tv_bindProbeNo));
        // With this order data the coupon rows and the scan button are all hidden.
        assertFalse(shown(d, R.id.rl_coupon_view) || shown(d, R.id.coupon_view) || shown(d, R.id.ll_scanBindProbe));

        // A fresh list and detail are opened for the second row, so the edits to 202311002 are
        // read in a new activity.
        d = detail("1001", 2, 1);
        assertEquals("收货方式：送货上门", text(d, R.id.tv_orderdetail_expInfo));
        assertTrue(!shown(d, R.id.ll_scanBindProbe) && !shown(d, R.id.ll_returnProbe) && shown(d, R.id.iv_activity_icon));
        assertEquals(R.drawable.oderdetai_orderstate8, image(d, R.id.order_state_img));
    }

    @Test
    public void scanBindsAProbeOfTheOrdersType() {
        // Member 1005 has one order, 202403005, with no shipping info, so the bind-probe and
        // add-goods sections stay hidden.
        View d = detail("1005", 1, 0);
        assertEquals("暂无发货信息", text(d, R.id.tv_orderdetail_expInfo));
        assertFalse(shown(d, R.id.ll_bindProbe) || shown(d, R.id.ll_addGoods));
        // This toast is checked at once, without waiting on the backend, so the device-type
        // mismatch is caught in the app.
        scan(d, "ED20990001");
        assertEquals("购买的套餐设备类型和要绑定的设备类型不一致，请重新扫描！", ShadowToast.getTextOfLatestToast());
        // This serial is the one already shown on order 202401001 in the first test, so the
        // backend refuses it.
        scan(d, "EFM20230001");
        Backend.await(() -> "该设备已绑定其他订单".equals(ShadowToast.getTextOfLatestToast()));
        scan(d, "EFM20990001");
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        View ok = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("设备激活成功，请放心使用！", text(ok, R.id.tv_bindSuccessHint));
        // The successful bind is written to the store as the order's first serial.
        assertEquals("EFM20990001", store.order("202403005").getAsJsonArray("serials").get(0).getAsString());
    }

    @Test
    public void returnProbeShowsTheEncryptedOrderAsQrCode() throws Exception {
        // Shows the return QR code for the first order of member 1001, then decodes it through the
        // scan activity with a new request intent.
        detail("1001", 2, 0).findViewById(R.id.ll_returnProbe).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().isShowing());
        Intent in = new Intent(getApplication(), BarCodeScanActivity.class);
        String code = read(qr(ShadowDialog.getLatestDialog()), in).getStringExtra("QRCode");
        assertTrue(code.startsWith("reback:"));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_CHARS".getBytes(), "AES"));
        // substring(7) drops the 7-character "reback:" head. The rest is Base64 of AES/ECB
        // ciphertext, which decrypts to the member and order JSON.
        String plain = new String(c.doFinal(Base64.getDecoder().decode(code.substring(7))));
        assertEquals("{\"memberId\":\"1001\",\"orderNo\":\"202401001\"}", plain);
    }

    @Test
    public void withoutOrderDataItThrows() {
        // With no extras at all, create throws. With an empty orderData, create throws the message
        // checked below.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(OrderDetail.class).create());
        Intent in = new Intent(getApplication(), OrderDetail.class).putExtra("orderData", "");
        assertEquals("沒有传入订单数据！", assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(OrderDetail.class, in).create()).getMessage());
    }
}
