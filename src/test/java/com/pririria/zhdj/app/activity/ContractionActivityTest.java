/*
 * Robolectric tests cover the contraction timer screen and its month history against the stub
 * backend. SelfCheckSupport resets the store and logs in member 1003 before each test. Timed taps
 * go through click, which sleeps past the double-click guard, so the start and end times in the
 * store are real wall-clock values read back for the assertions. History data is posted straight
 * to the stub with contraction(), and rows() reads each list row as the joined texts of its id'd
 * views.
 */
package com.pririria.zhdj.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pririria.zhdj.Backend;
import com.pririria.zhdj.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContractionActivityTest extends SelfCheckSupport {

    private static List<JsonObject> stored() {
        return Backend.start().store().table("contraction");
    }

    private static long at(LocalDate day, int h, int m, int s) {
        // Epoch milliseconds in the system zone, so the screen's local formatting shows the same
        // hour and minute.
        return day.atTime(h, m, s).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static void contraction(long start, long sustain, long interval) throws Exception {
        post("api_contraction_ok", "memberId", "1003", "startTime", start, "endTime", start + sustain,
                "sustainTime", sustain, "intervalTime", interval);
    }

    private static String ms(JsonObject o, String key) {
        // Formats as " mm'ss" with a leading space, e.g. 125000 ms becomes 125 s, which gives "
        // 02'05"; minutes are not capped at 59, so 6000 s gives " 100'00".
        long s = o.get(key).getAsLong() / 1000;
        return String.format(" %02d'%02d", s / 60, s % 60);
    }

    @Test
    public void timesContractionsFromTheHomeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_home_uterine).performClick();
        ContractionActivity a = Robolectric.buildActivity(ContractionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_probeList);
        int before = stored().size();

        // The first tap starts a contraction: the label flips, today's date shows, and the data
        // panel replaces the info panel. The second tap ends it and saves one row.
        click(a, R.id.start_button);
        assertEquals("结束宫缩", text(a, R.id.start_button));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(a, R.id.tv_day));
        assertEquals(View.GONE, a.findViewById(R.id.cl_info).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_data).getVisibility());
        click(a, R.id.start_button);
        assertEquals("开始宫缩", text(a, R.id.start_button));
        Backend.await(() -> rows(rv).size() == 1);
        click(a, R.id.start_button);
        click(a, R.id.start_button);
        Backend.await(() -> rows(rv).size() == 2);

        JsonObject first = stored().get(before), second = stored().get(before + 1);
        long end1 = first.get("endTime").getAsLong(), start2 = second.get("startTime").getAsLong();
        // The first contraction has interval 0, and the second's interval is the gap from the
        // first's end to its start.
        assertEquals(0, first.get("intervalTime").getAsLong());
        assertEquals(end1 - first.get("startTime").getAsLong(), first.get("sustainTime").getAsLong());
        assertEquals(start2 - end1, second.get("intervalTime").getAsLong());
        SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss");
        // The newest contraction is listed first; the first contraction shows interval 00'00.
        assertEquals(Arrays.asList(hms.format(new Date(start2)) + ms(second, "sustainTime") + ms(second, "intervalTime"),
                hms.format(new Date(first.get("startTime").getAsLong())) + ms(first, "sustainTime") + " 00'00"), rows(rv));

        click(a, R.id.iv_help);
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(BannerClickActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("宫缩小知识", help.getStringExtra("titlename"));
        assertTrue(help.getStringExtra("url").endsWith("uterinecontraction.html"));
        click(a, R.id.bt_old);
        assertEquals(ContractionOldListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.btnBack);
        // Back finishes the screen only after a second of main-looper time.
        pass(1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyGroupsTheMonthByDayWithTheAverage() throws Exception {
        // A March day a year ago keeps these records out of the current month, whose list shows
        // only the empty view ("").
        LocalDate day = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(5);
        contraction(at(day, 8, 0, 0), 125000, 0);
        // The second record has sustain 65 s (01'05) and interval 6000 s (100'00). The day's
        // sustain average is (125 + 65) / 2 = 95 s, shown as 01'35, and the later day is listed
        // first.
        contraction(at(day, 9, 42, 5), 65000, 6000000);
        contraction(at(day.plusDays(1), 10, 0, 0), 30000, 0);
        ContractionOldListActivity list = Robolectric.buildActivity(ContractionOldListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_probeList);
        settle();
        assertEquals(Arrays.asList(""), rows(rv));

        pickMonth(list, day.getYear(), 3);
        List<String> month = Arrays.asList(
                day.plusDays(1) + " 10:00:00 00'30 00'00 本次均值 00'30 00'00",
                day + " 08:00:00 02'05 00'00 09:42:05 01'05 100'00 本次均值 01'35 100'00");
        Backend.await(() -> rows(rv).size() == 2);
        assertEquals(day.getYear() + "年03月", text(list, R.id.tv_month));
        assertEquals(month, rows(rv));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        refresh.autoLoadmore();
        settle();
        // A refresh that fails (no connection, then a refusal) stops the indicator.
        for (String answer : new String[]{null, "{\"return_code\":\"201\"}"}) {
            Backend.answer(answer);
            refresh.autoRefresh();
            settle();
            assertFalse(refresh.isRefreshing());
        }
        // Once normal answers are restored, a refresh reloads the same two day groups.
        Backend.restore();
        refresh.autoRefresh();
        settle();
        assertEquals(month, rows(rv));
    }
}
