/*
 * Robolectric tests for the withdrawal records list. They cover paged loading from the stub
 * backend, status and type labels, the load-more footer when a page fails, the empty view, and the
 * window flags set by the FROM_INFO preference.
 */
package com.pririria.zhdj;

import static com.pririria.zhdj.MyOrderActivityTest.*;
import static org.junit.Assert.*;
import static android.view.WindowManager.LayoutParams.*;

import android.view.View;
import android.widget.AbsListView;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.app.activity.WithdrawsRecordActivity;
import com.pririria.zhdj.utils.listview.RefreshListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class WithdrawsRecordActivityTest {
    private final Store store = Backend.start().store();
    private WithdrawsRecordActivity a;
    private RefreshListView list;

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void login() {
        // Each test starts from the seeded store and as member 1001; the empty-list test switches
        // the member afterwards.
        store.reset();
        sp("MEMBER_ID", "1001");
        sp("LOGIN_ACCOUNT", "13800000001");
    }

    private void open(int rows) {
        a = Robolectric.buildActivity(WithdrawsRecordActivity.class).setup().get();
        list = a.findViewById(R.id.list_fragment);
        // Waits until the list holds exactly the expected number of records, which also proves the
        // page has loaded.
        Backend.await(() -> rows() == rows);
    }

    private int rows() {
        // The RefreshListView adapter includes its footer, so it is subtracted: 10 records plus
        // one footer give a count of 11, which yields 10.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private String text(int i, int... ids) {
        return texts(list.getAdapter().getView(i, null, list), ids);
    }

    private void add(String status, String type, String time) {
        // Appends a copy of the first seeded record with the given status, type and cash time.
        store.add("withdrawals", set(store.table("withdrawals").get(0).deepCopy(), "auditStatus", status, "type", type, "cashTime", time));
    }

    private void scrollToEnd() {
        // The list is stretched first so the idle scroll state counts as reaching the end and asks
        // for the next page.
        stretch(list);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void recordsLoadByPageUntilTotalcount() {
        add("1", "1", "2023-10-20");
        for (int i = 0; i < 9; i++) add("9", "3", "2023-10-1" + i);
        // Member 1001 ends up with 13 records (the seeded ones plus the 10 added here), and only
        // the first page of 10 loads at first.
        open(10);
        String[] status = {"待审核", "已关闭（账户信息有误）", "已到账", "提现中", "未知"};
        String[] type = {"微信", "支付宝", "微信", "微信", "支付宝"};
        for (int i = 0; i < 5; i++) {
            assertEquals(status[i] + "|" + type[i] + "|", text(i, R.id.tv_view_record_status, R.id.tv_view_record_type));
        }
        assertEquals("50.00元|微信零钱|2024-03-01 09:00:00|", text(0, R.id.tv_view_record_money,
                R.id.tv_view_record_alibabauser, R.id.tv_view_record_date));
        assertEquals("押金退还|", text(2, R.id.tv_view_record_remark));
        int flags = a.getWindow().getAttributes().flags;
        // The default style sets the translucent status flag but not the navigation flag.
        assertEquals(FLAG_TRANSLUCENT_STATUS, flags & (FLAG_TRANSLUCENT_STATUS | FLAG_TRANSLUCENT_NAVIGATION));

        View root = a.getWindow().getDecorView();
        // A load-more page that fails closes the footer and is asked for again.
        Backend.answer(null);
        scrollToEnd();
        // Waits for the failed request to finish before checking that the footer closed.
        Backend.settle();
        assertFalse(shown(root, R.id.ll_refreshList_footer));
        Backend.restore();
        scrollToEnd();
        // The footer shows again while the retried page loads.
        assertTrue(shown(root, R.id.ll_refreshList_footer));
        Backend.await(() -> rows() == 13 && !shown(root, R.id.ll_refreshList_footer));
        // The last row is the first added record, whose time is "2023-10-1" + 0.
        assertEquals("2023-10-10|", text(12, R.id.tv_view_record_date));
        scrollToEnd();
        // With all 13 rows loaded, a further scroll only shows the done toast.
        assertEquals("已加载完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyImageInEcenterStyle() {
        // Member 1003 has no records, and the ecenter style also makes the navigation bar
        // translucent.
        sp("MEMBER_ID", "1003");
        sp("FROM_INFO", "ecenter");
        open(0);
        Backend.await(() -> shown(a.getWindow().getDecorView(), R.id.iv_list_emptyview));
        // An empty first page hides the list and shows the empty image instead.
        assertEquals(View.GONE, list.getVisibility());
        assertTrue((a.getWindow().getAttributes().flags & FLAG_TRANSLUCENT_NAVIGATION) != 0);
    }
}
