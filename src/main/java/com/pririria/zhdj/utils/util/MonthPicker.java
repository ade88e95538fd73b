/*
 * Holds a starting month and builds a new two-wheel dialog on every show(). It reports only
 * through the handler, and cancelling sends nothing.
 */
package com.pririria.zhdj.utils.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.pririria.zhdj.app.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Year and month picker. Confirming sends the handler a Message whose obj is the first day of the
 * picked month as "yyyy-MM-dd".
 */
public class MonthPicker {

    /**
     * How far back the year wheel reaches: if this year is Y, the lowest choice is Y - 10.
     */
    private static final int YEARS_BACK = 10;
    private final Context context;
    private final Handler handler;
    /**
     * Starts as now; the constructor overwrites it with the parsed month, which falls on day one
     * at midnight.
     */
    private final Calendar current = Calendar.getInstance();

    /**
     * @param current the month to start on, "yyyy-MM"; empty means this month
     */
    public MonthPicker(Context context, Handler handler, String current) {
        this.context = context;
        this.handler = handler;
        // A string that fails to parse is printed and ignored, so the picker starts on the current
        // month.
        if (!TextUtils.isEmpty(current)) {
            try {
                this.current.setTime(new SimpleDateFormat("yyyy-MM", Locale.CHINA).parse(current));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);
        final NumberPicker npYear = view.findViewById(R.id.np_monthPicker_year);
        final NumberPicker npMonth = view.findViewById(R.id.np_monthPicker_month);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        npYear.setMinValue(thisYear - YEARS_BACK);
        // The top year stretches to the start year when that year lies in the future, so the wheel
        // can still show it.
        npYear.setMaxValue(Math.max(thisYear, current.get(Calendar.YEAR)));
        npYear.setValue(current.get(Calendar.YEAR));
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar months run 0 to 11, so one is added to match the wheel's 1 to 12.
        npMonth.setValue(current.get(Calendar.MONTH) + 1);
        new AlertDialog.Builder(context)
                .setTitle("选择月份")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Message msg = handler.obtainMessage();
                        // Zero-padded and always on day one: month 3 of year Y becomes "Y-03-01".
                        msg.obj = String.format(Locale.CHINA, "%04d-%02d-01", npYear.getValue(), npMonth.getValue());
                        handler.sendMessage(msg);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
