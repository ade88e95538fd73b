/*
 * Robolectric tests cover the fetal-movement counting screen and its month history against the
 * stub backend, logged in as member 1003 through SelfCheckSupport. The screen counts down from 60
 * minutes on main-looper time, which pass() advances, while click sleeps past the double-click
 * guard. Ending a session shows a summary, and confirming posts it; tests then read the posted
 * session back from the store. History tests post sessions directly with session() and check
 * paging, refresh and failure handling through rows().
 */
package com.pririria.zhdj.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pririria.zhdj.Backend;
import com.pririria.zhdj.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountingActivityTest extends SelfCheckSupport {
    /**
     * A field rather than a local, so the await lambdas can read the activity.
     */
    private CountingActivity a;

    private static List<JsonObject> sessions() {
        return Backend.start().store().table("counting");
    }

    private static void session(LocalDate day, int minute, int seconds, int clicks, int effective) throws Exception {
        // The session starts at 08:minute on the given day and ends the given seconds later.
        long start = day.atTime(8, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        post("api_counting_ok", "memberId", "1003", "startTime", start, "endTime", start + seconds * 1000L,
                "clickCount", clicks, "effectiveCount", effective);
    }

    @Test
    public void countsFromTheHomeTabAndSavesTheSession() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cl_home_quick).performClick();
        a = Robolectric.buildActivity(CountingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        click(a, R.id.start_button);
        pass(1);
        // One second after starting, the 60-minute countdown reads 59:59.
        assertEquals("59:59", text(a, R.id.tv_time));
        assertEquals("动一下,点一下", text(a, R.id.tv_time_tip));
        TextView button = a.findViewById(R.id.start_button);
        assertTrue(button.getText().length() == 0 && "点一下".equals(button.getHint().toString()));
        assertEquals(Color.WHITE, button.getCurrentHintTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_over).getVisibility());
        // Effective movements: the first tap, then only taps 300 s or more after the last effective one.
        click(a, R.id.start_button);
        pass(299);
        click(a, R.id.start_button);
        pass(1);
        click(a, R.id.start_button);
        pass(299);
        assertEquals("50:00", text(a, R.id.tv_time));
        assertEquals("3", text(a, R.id.tv_count));
        assertEquals("2", text(a, R.id.tv_effective));

        click(a, R.id.tv_over);
        // After ending, the countdown stays frozen, and the summary shows 600 s as 10分钟00秒.
        pass(60);
        assertEquals("50:00", text(a, R.id.tv_time));
        assertEquals("10分钟00秒", text(a, R.id.tv_time2));
        assertEquals("3", text(a, R.id.tv_count2));
        assertEquals("2", text(a, R.id.tv_effective2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_counting_over).getVisibility());

        click(a, R.id.tv_counting_ok);
        // The summary hides only once the save is answered, and the counters reset to 开始 and _.
        Backend.await(() -> a.findViewById(R.id.ll_counting_over).getVisibility() == View.GONE);
        JsonObject s = sessions().get(sessions().size() - 1);
        assertEquals("1003", s.get("memberId").getAsString());
        assertEquals(3, s.get("clickCount").getAsInt());
        assertEquals(2, s.get("effectiveCount").getAsInt());
        assertTrue(s.get("endTime").getAsLong() > s.get("startTime").getAsLong());
        assertEquals("开始", text(a, R.id.start_button));
        assertEquals("_", text(a, R.id.tv_count));
    }

    @Test
    public void failedSaveKeepsTheSummaryAndCloseDiscardsIt() throws Exception {
        a = Robolectric.buildActivity(CountingActivity.class).setup().get();
        int before = sessions().size();
        click(a, R.id.start_button);
        click(a, R.id.start_button);
        click(a, R.id.tv_over);
        // With no connection the save fails, so the summary and count stay as they were.
        Backend.answer(null);
        click(a, R.id.tv_counting_ok);
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_counting_over).getVisibility());
        assertEquals("1", text(a, R.id.tv_count));
        Backend.restore();

        // Closing discards the summary without posting, so the session count is unchanged.
        click(a, R.id.iv_close);
        assertEquals(View.GONE, a.findViewById(R.id.ll_counting_over).getVisibility());
        assertEquals("开始", text(a, R.id.start_button));
        assertEquals("_", text(a, R.id.tv_count));
        assertEquals(before, sessions().size());
        click(a, R.id.start_button);
        pass(30);
        click(a, R.id.start_button);
        // A fresh session counts its first tap as effective, 30 s in.
        assertEquals("1", text(a, R.id.tv_count));
        assertEquals("1", text(a, R.id.tv_effective));
        assertEquals("59:30", text(a, R.id.tv_time));
    }

    @Test
    public void helpHistoryAndBack() throws Exception {
        a = Robolectric.buildActivity(CountingActivity.class).setup().get();
        click(a, R.id.iv_help);
        Intent help = shadowOf(a).getNextStartedActivity();
        BannerClickActivity page = Robolectric.buildActivity(BannerClickActivity.class, help).setup().get();
        assertEquals("胎动小知识", page.getTitle().toString());
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
        assertEquals(help.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertTrue(help.getStringExtra("url").endsWith("fetalmovement.html"));

        click(a, R.id.bt_old);
        assertEquals(CountingOldListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.btnBack);
        // Back does not finish at once; one second of looper time is needed.
        assertTrue(!a.isFinishing());
        pass(1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyShowsTheMonthsSessions() throws Exception {
        // 1830 s gives an end of 08:30 and a duration of 30:30. The last month's session is left
        // out of the current month's list.
        session(LocalDate.now().withDayOfMonth(1), 0, 1830, 12, 7);
        session(LocalDate.now().withDayOfMonth(1).minusMonths(1), 0, 600, 3, 1);
        a = Robolectric.buildActivity(CountingActivity.class).setup().get();
        click(a, R.id.bt_old);
        CountingOldListActivity list = Robolectric.buildActivity(CountingOldListActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date()),
                text(list, R.id.tv_month));
        RecyclerView rv = list.findViewById(R.id.rv_probeList);
        Backend.await(() -> rows(rv).size() == 1 && !rows(rv).get(0).isEmpty());
        assertEquals(LocalDate.now().withDayOfMonth(1) + " 08:00-08:30 30:30 12 7", rows(rv).get(0));
    }

    @Test
    public void historyPagesRefreshesAndPicksAMonth() throws Exception {
        LocalDate march = LocalDate.now().minusYears(1).withMonth(3).withDayOfMonth(1);
        // 51 sessions spread over 28 March days, with minute i keeping their start times distinct.
        for (int i = 0; i < 51; i++) session(march.plusDays(i % 28), i, 60, 1, 1);
        CountingOldListActivity list = Robolectric.buildActivity(CountingOldListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_probeList);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        settle();

        pickMonth(list, march.getYear(), 3);
        // The first page brings 50 rows.
        Backend.await(() -> rows(rv).size() == 50);
        assertEquals(march.getYear() + "年03月", text(list, R.id.tv_month));
        // A page that fails (no connection, then a refusal) stops the indicator and is asked for again.
        Backend.answer(null);
        refresh.autoLoadmore();
        settle();
        Backend.answer("{\"return_code\":\"201\"}");
        refresh.autoLoadmore();
        settle();
        Backend.restore();
        refresh.autoLoadmore();
        Backend.await(() -> rows(rv).size() == 51);
        // The short page was the last: load-more asks no more, even when the server has more.
        for (int i = 0; i < 60; i++) session(march.plusDays(1), 0, 60, 1, 1);
        refresh.autoLoadmore();
        settle();
        assertEquals(51, rows(rv).size());

        // A failed refresh stops the indicator. A successful one reloads the first 50 rows and
        // reopens paging, so the next load-more reaches 100.
        Backend.answer(null);
        refresh.autoRefresh();
        settle();
        assertFalse(refresh.isRefreshing());
        Backend.restore();
        refresh.autoRefresh();
        Backend.await(() -> rows(rv).size() == 50);
        refresh.autoLoadmore();
        Backend.await(() -> rows(rv).size() == 100);
    }
}
