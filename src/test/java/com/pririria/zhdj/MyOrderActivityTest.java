/*
 * Robolectric tests for MyOrderActivity's order list, fed by the Backend server, with member 1001
 * stored before each test. open starts the activity with a startFlag extra and waits until the
 * adapter holds the expected number of rows. row lays the list out on a huge area so that any
 * position has a bound view. The other helpers read texts, visibility and drawable resource ids
 * from rows, follow a click to the activity it starts, and build that activity to compare its
 * screen with the row.
 */
package com.pririria.zhdj;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.*;
import com.pririria.zhdj.app.activity.MyOrderActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.my.order.*;
import com.pririria.zhdj.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * Field initializers run when JUnit builds the test instance, which happens after the
     * BeforeClass method has started the backend.
     */
    private final Store store = Backend.start().store();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void login() {
        // Orders added or changed by an earlier test are cleared before each test logs in again.
        store.reset();
        sp("MEMBER_ID", "1001");
    }

    static void sp(String key, String value) {
        SPUtils.getInstance(getApplication()).put(key, value);
    }

    /**
     * The row count is compared exactly, so rows must equal what the first load shows, for example
     * 2 for member 1001's seeded orders.
     */
    static Activity open(int rows, int startFlag) {
        Intent in = new Intent(getApplication(), MyOrderActivity.class).putExtra("startFlag", startFlag);
        Activity a = Robolectric.buildActivity(MyOrderActivity.class, in).setup().get();
        Backend.await(() -> rows(a) == rows);
        return a;
    }

    static JsonObject set(JsonObject o, String... kv) {
        // kv holds key, value pairs, so set(o, "STATUS", "1") adds one property; an odd count
        // throws on the missing value.
        for (int k = 0; k < kv.length; k += 2) o.addProperty(kv[k], kv[k + 1]);
        return o;
    }

    static int rows(Activity a) {
        // Counts adapter items, not laid-out children, so it gives the right count before any
        // layout.
        return ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    static void stretch(View v) {
        // An exact 100000 px box makes the RecyclerView lay out and bind every row; without it,
        // findViewHolderForAdapterPosition returns null for off-screen positions.
        int s = View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY);
        v.measure(s, s);
        v.layout(0, 0, 100000, 100000);
    }

    static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.list);
        stretch(rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String texts(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        // Each text is followed by '|', so ids holding a, b and c give "a|b|c|".
        for (int id : ids) b.append(text(v, id)).append('|');
        return b.toString();
    }

    // The value beside a label, without the currency sign.
    static String beside(View v, String label) {
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Searches depth first and reads the value from the label's next sibling; a label
            // followed by "￥350.00" gives "350.00".
            if (c instanceof TextView && label.contentEquals(((TextView) c).getText())) return ((TextView) g.getChildAt(i + 1)).getText().toString().replace("￥", "");
            String found = beside(c, label);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static Intent clicked(Activity a, View v, Class<?> opens) {
        v.performClick();
        // Advancing the main looper clock by a second runs work the click posted or delayed before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(opens.getName(), next.getComponent().getClassName());
        return next;
    }

    static int image(View v, int id) {
        // Compares drawables by the resource id Robolectric records them as created from.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View started(Activity a, View v, Class<? extends Activity> c) {
        // Builds the started activity from its intent and returns its decor view, so beside and
        // text can read the new screen.
        return Robolectric.buildActivity(c, clicked(a, v, c)).setup().get().getWindow().getDecorView();
    }

    @Test
    public void ordersLoadOnStartAndRowsOpenTheirScreens() {
        // Member 1001 has two orders. The first row shows the store name, coupon, deposit and
        // delivered-state image, offers renewal and upgrade but not refund, and its detail screen
        // shows the same rent and total. The second, older order shows the ended image and offers
        // refund.
        Activity a = open(2, 0);
        View r = row(a, 0);
        assertEquals("智护到家-官方旗舰店|-￥20|￥350.00|", texts(r, R.id.region_name, R.id.tv_coupon_money, R.id.tv_deposit_money));
        assertEquals(R.drawable.order_state_2, image(r, R.id.iv_order_state));
        View detail = started(a, r, OrderDetail.class);
        for (String label : new String[]{"租金", "合计"}) assertEquals(beside(detail, label), beside(r, label));
        assertTrue(shown(r, R.id.btn_order_renewal) && shown(r, R.id.btn_order_upgrade) && !shown(r, R.id.btn_order_refund));

        assertEquals("订单号：202401001", text(started(a, r.findViewById(R.id.btn_order_renewal), OderRenewalAct.class), R.id.tv_order_number));
        clicked(a, r.findViewById(R.id.btn_order_upgrade), UpgradeOrderAct.class);

        View old = row(a, 1);
        assertEquals(R.drawable.order_state_8, image(old, R.id.iv_order_state));
        assertEquals(R.mipmap.ic_endline, image(old, R.id.iv_order_dateState));
        assertEquals("订单号：202311002", text(started(a, old.findViewById(R.id.btn_order_refund), RefundDepositAct.class), R.id.tv_order_number));
        clicked(a, a.findViewById(R.id.iv_renewal_record), RenewalRecordListAct.class);
    }

    @Test
    public void rowRulesFollowTheOrder() {
        // Each variant is a copy of order 202401001 renumbered x0 to x5, which with the two seeded
        // orders makes 8 rows; the assertions expect the copies at rows 1 to 6 in the order added.
        String[][] variants = {{"sourceType", "01"}, {"coupon", "", "factoryNo", "00"}, {"coupon", "0", "isUpgrade", "0"},
                {"upPackageName", "包产", "upPackageMoney", "400"}, {"STATUS", "1"}, {"STATUS", "3"}};
        for (int i = 0; i < variants.length; i++) {
            JsonObject o = set(store.order("202401001").deepCopy(), variants[i]);
            store.add("orders", set(o, "ORDER_NUMBER", "x" + i));
        }
        // x0's coupon becomes JSON null, so rows 1 to 3 cover a null, an empty and a "0" coupon,
        // none of which shows the coupon block. Only row 1 keeps the upgrade button, because
        // factoryNo 00 and isUpgrade 0 each hide it.
        store.order("x0").add("coupon", JsonNull.INSTANCE);
        Activity a = open(8, 0);
        assertEquals("自动售货机", text(row(a, 1), R.id.region_name));
        for (int i = 1; i <= 3; i++) {
            assertFalse(shown(row(a, i), R.id.rl_coupon));
            assertEquals(i == 1, shown(row(a, i), R.id.btn_order_upgrade));
        }
        // An upgraded order names its package and shows base plus upgrade money; status 1 shows
        // the first state image and neither renewal nor upgrade.
        View up = row(a, 4);
        assertEquals("已升级套餐：包产|￥499.00 + ￥400.00|", texts(up, R.id.tv_orderList_upgradedName, R.id.tv_rest_money));
        assertTrue(shown(up, R.id.btn_order_renewal) && !shown(up, R.id.btn_order_upgrade));
        View waiting = row(a, 5);
        assertEquals(R.drawable.order_state_1, image(waiting, R.id.iv_order_state));
        assertFalse(shown(waiting, R.id.btn_order_renewal) || shown(waiting, R.id.btn_order_upgrade));
        // A row that showed status 1 and is bound again to status 3 shows no state image.
        RecyclerView rv = a.findViewById(R.id.list);
        // A holder made outside the list and bound twice shows whether binding a new row clears
        // the image left by the earlier one.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 5);
        rv.getAdapter().bindViewHolder(h, 6);
        assertNull(((ImageView) h.itemView.findViewById(R.id.iv_order_state)).getDrawable());
    }

    @Test
    public void tabsFilterByDeliveryState() {
        // The delivered tab leaves one row and takes the bloo colour; the undelivered tab has no
        // rows once its progress dialog closes.
        Activity a = open(2, 0);
        TextView delivered = a.findViewById(R.id.tv_view_yes_delivery_order_item);
        delivered.performClick();
        Backend.await(() -> rows(a) == 1);
        assertEquals(a.getResources().getColor(R.color.bloo), delivered.getCurrentTextColor());
        a.findViewById(R.id.tv_view_no_delivery_order_item).performClick();
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(a));
    }

    @Test
    public void loadMorePagesByStartRowUntilTotalcount() {
        // 23 copies plus the two seeded orders make 25. Pages hold 10: open shows 10, scrolling to
        // the end loads 20, and one load-more reaches 25, with the last copy, y22, at position 24.
        // Further load-mores only toast that everything is loaded.
        for (int i = 0; i < 23; i++) store.add("orders", set(store.order("202311002").deepCopy(), "ORDER_NUMBER", "y" + i));
        Activity a = open(10, 0);
        ((RecyclerView) a.findViewById(R.id.list)).scrollBy(0, 100000);
        Backend.await(() -> rows(a) == 20);
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        Backend.await(() -> rows(a) == 25);
        assertEquals("y22", text(row(a, 24), R.id.tv_order_id));
        Backend.await(() -> {
            // The load-more is repeated on every poll until the loaded-all toast appears.
            refresh.autoLoadmore();
            return "已加载完毕".equals(ShadowToast.getTextOfLatestToast());
        });
        // Rows on a 470 px screen scroll while the refresh waits for its answer.
        RecyclerView rv = a.findViewById(R.id.list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 470);
        // A refresh brings the list back to the first page of 10.
        refresh.autoRefresh();
        rv.scrollBy(0, 3000);
        Backend.await(() -> rows(a) == 10);
    }

    @Test
    public void backWithStartFlagOneOpensMain() {
        // startFlag 1 makes the back button open MainActivity and finish the list.
        Activity a = open(2, 1);
        clicked(a, a.findViewById(R.id.btnBack), MainActivity.class);
        assertTrue(a.isFinishing());
    }
}
