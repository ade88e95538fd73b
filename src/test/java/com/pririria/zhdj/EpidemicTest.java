/*
 * Robolectric tests of the epidemic screens. One test opens EpidemicDocList, checks its hint text,
 * and taps the register area. The other hosts a LinkageRecyclerView in a bare Activity, feeding it
 * group headers and question rows so that the left adapter lists the groups and the right adapter
 * lists the questions. It then checks the group styling when the selection changes, the keyword
 * chips, which consult buttons each category shows, and what each click reports to the listener.
 */
package com.pririria.zhdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.LinkageRecyclerView;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.epidemic.EpidemicDocList;
import com.pririria.zhdj.epidemic.KeyWordBean;
import com.pririria.zhdj.epidemic.RiskAsseLeftAdapter;
import com.pririria.zhdj.epidemic.RiskAsseQusBean;
import com.pririria.zhdj.epidemic.RiskAsseRightAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpidemicTest {

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Test
    public void docListShowsHintsAndRegisterAreaTapStaysOnScreen() {
        EpidemicDocList list = Robolectric.buildActivity(EpidemicDocList.class).setup().get();
        TextView hints = list.findViewById(R.id.tv_epidHints);
        assertEquals(list.getString(R.string.scr_epid_hints), hints.getText().toString());
        // Tapping the register area must start no activity, so no intent is queued.
        list.findViewById(R.id.tv_register_area).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Builds a question row rather than a header: the title is "q" plus the id, and each keyword
     * is wrapped in a KeyWordBean; for example, item("发热", 7, 1, "发烧", "乏力") gives q7 with two
     * keywords and category 1.
     */
    private static RiskAsseQusBean item(String group, int id, int categoryType, String... keywords) {
        List<KeyWordBean> words = new ArrayList<>();
        for (String keyword : keywords) {
            words.add(new KeyWordBean(keyword));
        }
        return new RiskAsseQusBean(new RiskAsseQusBean.ItemInfo("q" + id, group, words), id, categoryType);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that has no bound holder, so
     * these helpers need the row to have been laid out.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    @Test
    public void linkageShowsGroupsKeywordsAndConsultButtonsByCategory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkageRecyclerView<RiskAsseQusBean.ItemInfo> linkage = new LinkageRecyclerView<>(host);
        host.setContentView(linkage);
        // Headers begin each group, so the right list reads 0 header 发热, 1 item 7, 2 item 8, 3
        // header 呼吸, 4 item 9, while the left list has one row per group: 0 发热, 1 呼吸.
        List<BaseGroupedItem<RiskAsseQusBean.ItemInfo>> items = Arrays.asList(
                new RiskAsseQusBean(true, "发热"), item("发热", 7, 1, "发烧", "乏力"), item("发热", 8, 2),
                new RiskAsseQusBean(true, "呼吸"), item("呼吸", 9, 3, "咳嗽"));
        final List<String> clicks = new ArrayList<>();
        RiskAsseRightAdapter right = new RiskAsseRightAdapter();
        right.setOnItemclicklistner(new RiskAsseRightAdapter.OnSecondItemClickListner() {
            public void onItemClick(View view, RiskAsseQusBean item, int position) {
                clicks.add("item " + item.getId() + "@" + position);
            }

            public void onTextConsult(View view, int id) {
                clicks.add("text " + id);
            }

            public void onCallConsult(View view, int id) {
                clicks.add("call " + id);
            }
        });
        linkage.init(items, new RiskAsseLeftAdapter(), right);
        // Idling runs the layout posted by init, so the holders exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The linkage view's first child is the group list and its second the question list.
        RecyclerView left = (RecyclerView) linkage.getChildAt(0);
        RecyclerView secondary = (RecyclerView) linkage.getChildAt(1);

        TextView first = text(left, 0, R.id.tv_group);
        // Row 0 starts selected, and the selected style is #666666 text with MARQUEE.
        assertEquals("发热", first.getText().toString());
        assertEquals(Color.parseColor("#666666"), first.getCurrentTextColor());
        assertEquals(TextUtils.TruncateAt.MARQUEE, first.getEllipsize());
        // Selecting row 1 turns row 0 black with END ellipsis and gives row 1 the marquee.
        row(left, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again after the click so the asserts read the views bound after the selection
        // changed.
        first = text(left, 0, R.id.tv_group);
        TextView second = text(left, 1, R.id.tv_group);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(TextUtils.TruncateAt.END, first.getEllipsize());
        assertEquals(TextUtils.TruncateAt.MARQUEE, second.getEllipsize());

        assertEquals("呼吸", text(secondary, 3, R.id.secondary_header).getText().toString());
        // Row 1 is item 7, with one child per keyword in list order.
        ViewGroup keywords = row(secondary, 1).findViewById(R.id.fl_keyword);
        assertEquals(2, keywords.getChildCount());
        assertEquals("乏力", ((TextView) keywords.getChildAt(1)).getText().toString());
        // Each entry is {position, text-consult visibility, call-consult visibility}: category 1
        // shows only text consult, category 2 only call consult, and category 3 (item 9 at
        // position 4) shows both.
        int[][] shown = {{1, View.VISIBLE, View.GONE}, {2, View.GONE, View.VISIBLE}, {4, View.VISIBLE, View.VISIBLE}};
        for (int[] s : shown) {
            assertEquals(s[1], text(secondary, s[0], R.id.tv_Epide_TIconsult).getVisibility());
            assertEquals(s[2], text(secondary, s[0], R.id.tv_Epide_Callconsult).getVisibility());
        }
        text(secondary, 1, R.id.tv_Epide_TIconsult).performClick();
        text(secondary, 2, R.id.tv_Epide_Callconsult).performClick();
        text(secondary, 4, R.id.tv_Epide_Callconsult).performClick();
        row(secondary, 4).performClick();
        // The consult buttons report the item id, while a row tap reports the id and the adapter
        // position, as in "item 9@4".
        assertEquals(Arrays.asList("text 7", "call 8", "call 9", "item 9@4"), clicks);
    }
}
