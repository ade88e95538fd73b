package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.ProductdetailActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.entity.MonitorListBean;
import com.pririria.zhdj.my.device_activation.BarCodeScanActivity;
import com.pririria.zhdj.utils.SPUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import camera.CameraStandIn;

@RunWith(RobolectricTestRunner.class)
public class ProductTypeDetailTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @After
    public void camera() {
        // The frame is static, so a bitmap left by `scan` would be decoded in a later test.
        CameraStandIn.frame = null;
    }

    /**
     * Image and page URLs are built on the stub's base URL, so the web view loads from the stub.
     */
    private static String base() {
        return Backend.start().baseUrl();
    }

    /**
     * The member id is always 1001. The account is what the presale call sends as the caller, and
     * an empty account is treated as logged out (see the end of presaleCallRingsTheStoredAccount).
     */
    private static void login(String account) {
        SPUtils sp = SPUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.put("MEMBER_ID", "1001");
        sp.put("LOGIN_ACCOUNT", account);
    }

    /** As the home banner opens it: a MonitorListBean from the banner's productDic. */
    private static ProductTypeDetail open(String factoryNo) {
        MonitorListBean bean = new MonitorListBean();
        bean.setFactoryType(factoryNo);
        // The factory number is used both as the type and in the file names: "01" loads base +
        // "page/product01.html".
        bean.setImageUrl(base() + "img/product" + factoryNo + ".png");
        bean.setImageLinkUrl(base() + "page/product" + factoryNo + ".html");
        // This stock value shows up in every package row as 库存：25.
        bean.setRepertory(25);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductTypeDetail.class)
                .putExtra("productData", bean);
        // setup runs the activity through resume, which starts the product requests that `loaded`
        // then waits for.
        ProductTypeDetail a = Robolectric.buildActivity(ProductTypeDetail.class, intent).setup().get();
        loaded();
        return a;
    }

    /**
     * The shown-dialogs list also keeps closed dialogs, so only a ProgressDialog still showing
     * counts as loading; with none shown, the wait ends at once.
     */
    private static void loaded() {
        Backend.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /** Each row of the package dialog: a title row's text, or "alias name price stock". */
    private static List<String> rows(Dialog d) {
        RecyclerView rv = d.findViewById(R.id.rv_shopTag);
        // The RecyclerView creates no children until it is measured and laid out, so a fixed 1000
        // by 3000 pass makes every row exist before reading or clicking it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // trim drops the trailing space that `texts` adds after the last TextView.
            rows.add(texts(rv.getChildAt(i)).trim());
        }
        return rows;
    }

    /**
     * Walks the views depth first and appends each TextView's text plus a space; views that are
     * neither text nor groups add nothing. For example, a package row gives "3个月 蓝牙胎心仪3个月 ￥499.00
     * 库存：25 ".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void clickPos(Dialog alert) {
        // Positive button of the alert layout shared by the login, permission and call prompts.
        alert.findViewById(R.id.btn_iosAlert_pos).performClick();
    }

    private static Class<?> started(Activity a) {
        // Pops the next started activity, so each started activity is seen once; returns null when
        // nothing was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void productPageLoadsTheWebPageAndThePackageList() {
        // Without productData the screen cannot start.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(ProductTypeDetail.class).setup());
        login("13800000001");
        ProductTypeDetail a = open("01");
        // The SDK WebView wraps a platform android.webkit.WebView, reached through getView, which
        // is the object the shadow records loads and clients on.
        android.webkit.WebView page = (android.webkit.WebView) ((WebView) a.findViewById(R.id.webview_wechat)).getView();
        assertEquals(base() + "page/product01.html", shadowOf(page).getLastLoadedUrl());
        ProgressBar bar = a.findViewById(R.id.progressBar);
        // Progress below 100 shows the bar at that value, and 100 hides it.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // The bar is shown again by hand to prove that the load error hides it as well as showing
        // the toast.
        bar.setVisibility(View.VISIBLE);
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", base());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("产品详情加载失败", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btn_buy_now).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("智护到家合作医院", ((TextView) d.findViewById(R.id.tv_shopTag_hospName)).getText().toString());
        List<String> rows = rows(d);
        // Five rows: two group titles, each followed by its packages, in group order.
        assertEquals(5, rows.size());
        assertEquals("月租套餐", rows.get(0));
        assertEquals("1个月 蓝牙胎心仪1个月 ￥199.00 库存：25", rows.get(1));
        assertEquals("3个月 蓝牙胎心仪3个月 ￥499.00 库存：25", rows.get(2));
        assertEquals("包产套餐", rows.get(3));
        assertEquals("至分娩 蓝牙胎心仪包产 ￥899.00 库存：25", rows.get(4));
    }

    @Test
    public void buyNowChoosesAPackageAndOpensItsDetail() throws Exception {
        login("13800000001");
        ProductTypeDetail a = open("01");
        a.findViewById(R.id.btn_buy_now).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.rv_shopTag);
        // Called only for its layout pass, so the rows can be clicked.
        rows(d);
        // Confirming with nothing chosen starts nothing and keeps the chooser open; a tap on row
        // 0, a title row, chooses nothing either.
        d.findViewById(R.id.btn_shopTag_confirm).performClick();
        assertNull(started(a));
        assertTrue(d.isShowing());
        rv.getChildAt(0).performClick();
        d.findViewById(R.id.btn_shopTag_confirm).performClick();
        assertNull(started(a));
        // Row 2 is the 3-month package, which is why the detail below shows its name and the
        // 499.00 price.
        rv.getChildAt(2).performClick();
        d.findViewById(R.id.btn_shopTag_confirm).performClick();
        assertFalse(d.isShowing());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductdetailActivity.class, shadowOf(detail).getIntentClass());
        assertEquals("智护到家合作医院", detail.getStringExtra("hospName"));
        ProductdetailActivity p = Robolectric.buildActivity(ProductdetailActivity.class, detail).setup().get();
        assertEquals("蓝牙胎心仪3个月", ((TextView) p.findViewById(R.id.tv_package_name)).getText().toString());
        assertEquals("价格：499.00元", ((TextView) p.findViewById(R.id.tv_package_price)).getText().toString());
        assertEquals("蓝牙胎心仪，在家即可监测胎心，医生在线判读。",
                ((TextView) p.findViewById(R.id.tv_introduce)).getText().toString());

        // The same dialog object is shown again. A second buy-now tap while it is open closes it.
        a.findViewById(R.id.btn_buy_now).performClick();
        assertTrue(d.isShowing());
        rows(d);
        rv.getChildAt(1).performClick();
        a.findViewById(R.id.btn_buy_now).performClick();
        assertFalse(d.isShowing());
        // the same chooser, refilled by a scan: a choice made before is not kept
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scan refills the same chooser with hospital 102's list. Confirming right away starts
        // nothing, which shows the earlier choice was dropped; row 1 is then that hospital's only
        // package, P04.
        scanCode(a, "params:102");
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_shopTag_confirm).performClick();
        assertNull(started(a));
        rows(d);
        rv.getChildAt(1).performClick();
        d.findViewById(R.id.btn_shopTag_confirm).performClick();
        assertEquals("P04", new JSONObject(shadowOf(a).getNextStartedActivity().getStringExtra("arrjson")).getString("PACKAGE_ID"));
    }

    @Test
    public void buyNowNeedsALoginAndAPackageList() {
        ProductTypeDetail a = open("01");
        a.findViewById(R.id.btn_buy_now).performClick();
        clickPos(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class, started(a));

        login("13800000001");
        ProductTypeDetail unknown = open("99");
        assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());
        unknown.findViewById(R.id.btn_buy_now).performClick();
        assertEquals("未获取到数据", ShadowToast.getTextOfLatestToast());
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return b;
    }

    /** Taps "扫码购买" (camera granted) and runs BarCodeScanActivity on what the camera sees. */
    private static void scan(ProductTypeDetail a, Bitmap seen) {
        // Menu item 1 is scan-to-buy. The request is recorded both as started for result and as
        // started, so the plain record is popped to keep `started` from seeing it later.
        shadowOf(a).clickMenuItem(1);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        assertEquals(BarCodeScanActivity.class, shadowOf(request).getIntentClass());
        // ScanType must be 1; 0 is the default for a missing extra.
        assertEquals(1, request.getIntExtra("ScanType", 0));
        CameraStandIn.frame = seen;
        BarCodeScanActivity s = Robolectric.buildActivity(BarCodeScanActivity.class, request).create().get();
        // The scan activity decodes during create and finishes; its result code and intent are
        // handed back unchanged.
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        loaded();
    }

    /**
     * Skips the camera and decoder and delivers RESULT_OK with the code text as the QRCode extra.
     * The camera permission must already be granted so the menu tap opens the scanner.
     */
    private static void scanCode(ProductTypeDetail a, String code) {
        shadowOf(a).clickMenuItem(1);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("QRCode", code));
        loaded();
    }

    @Test
    public void scanToBuyAsksForTheCameraThenOpensTheHospitalsPackages() throws Exception {
        ProductTypeDetail out = open("01");
        // Logged out, the scan menu shows a toast and opens login.
        shadowOf(out).clickMenuItem(1);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, started(out));

        login("13800000001");
        ProductTypeDetail a = open("01");
        // Each pass confirms the explanation alert, checks that the runtime request names the
        // camera, and feeds one result to the RxPermissions fragment: first denied, then granted.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            shadowOf(a).clickMenuItem(1);
            clickPos(ShadowDialog.getLatestDialog());
            Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(Manifest.permission.CAMERA, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
            shadowOf(a).getNextStartedActivity();
            ((RxPermissions.RequestFragment) a.getFragmentManager().findFragmentByTag("RxPermissions"))
                    .onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA}, new int[]{grant});
        }
        // This toast comes from the denied pass, and the request below comes from the granted
        // pass.
        assertEquals("请打开相机权限", ShadowToast.getTextOfLatestToast());
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BarCodeScanActivity.class, shadowOf(request).getIntentClass());

        // With the permission granted up front, `scan` reaches the scanner without the alert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(a, qr("params:102"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("长沙市妇幼保健院", ((TextView) d.findViewById(R.id.tv_shopTag_hospName)).getText().toString());
        List<String> rows = rows(d);
        assertEquals(2, rows.size());
        assertEquals("医院专享", rows.get(0));
        assertEquals("2个月 蓝牙胎心仪2个月(妇幼) ￥299.00 库存：25", rows.get(1));
    }

    @Test
    public void scannedCodesAreReadByTheirHead() throws Exception {
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProductTypeDetail a = open("01");
        // A GoodsID head opens the package detail directly, with no hospital name.
        scan(a, qr("GoodsID:P05"));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductdetailActivity.class, shadowOf(detail).getIntentClass());
        assertEquals("P05", new JSONObject(detail.getStringExtra("arrjson")).getString("PACKAGE_ID"));
        assertEquals("理邦胎心监护仪，医院同款。", detail.getStringExtra("introduceStr"));
        assertNull(detail.getStringExtra("hospName"));

        // An unknown package id gives a toast, and a head with an empty value is rejected as a bad
        // code. The toasts are reset so the null check below can see that no new one appears.
        scanCode(a, "GoodsID:P99");
        assertEquals("套餐不存在", ShadowToast.getTextOfLatestToast());
        scanCode(a, "params:");
        assertEquals("二维码错误，请重新扫码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        scanCode(a, "GoodsID:");
        assertEquals("二维码错误，请重新扫码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A code whose head differs in case ("Params") and a blank frame with no code both do
        // nothing: no toast, no new dialog, no activity.
        int dialogs = ShadowDialog.getShownDialogs().size();
        scanCode(a, "Params:102");
        scan(a, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(started(a));
    }

    @Test
    public void presaleCallRingsTheStoredAccount() {
        ProductTypeDetail out = open("01");
        out.findViewById(R.id.ib_Presale_call).performClick();
        clickPos(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class, started(out));

        login("13800000001");
        ProductTypeDetail a = open("01");
        // The store is not reset in this class, so the call count is taken first and only the new
        // row is checked.
        int calls = Backend.start().store().table("calls").size();
        a.findViewById(R.id.ib_Presale_call).performClick();
        loaded();
        assertEquals("呼叫成功，请等待接听96320的客服电话", ShadowToast.getTextOfLatestToast());
        List<com.google.gson.JsonObject> all = Backend.start().store().table("calls");
        assertEquals(calls + 1, all.size());
        assertEquals("13800000001", all.get(calls).get("caller").getAsString());

        // With an empty account, the call is refused with a login toast.
        login("");
        a.findViewById(R.id.ib_Presale_call).performClick();
        loaded();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
