// Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh, not served by the registry)
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header of SmartRefreshLayout: a title and the time of the last finished refresh.
 */
public class ClassicsHeader extends LinearLayout {
    private final TextView title;
    private final TextView lastTime;
    private DateFormat timeFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
    private Date lastUpdate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        title = new TextView(context);
        lastTime = new TextView(context);
        addView(title);
        addView(lastTime);
    }

    public ClassicsHeader setTimeFormat(DateFormat format) {
        timeFormat = format;
        showLastTime();
        return this;
    }

    /** Called by SmartRefreshLayout: shown while refreshing; the end of a refresh sets the last update time. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            title.setText("正在刷新...");
        } else {
            lastUpdate = new Date();
            showLastTime();
        }
        setVisibility(refreshing ? VISIBLE : GONE);
    }

    private void showLastTime() {
        lastTime.setText(lastUpdate == null ? "" : timeFormat.format(lastUpdate));
    }
}
