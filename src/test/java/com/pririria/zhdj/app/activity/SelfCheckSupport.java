package com.pririria.zhdj.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririria.zhdj.Backend;
import com.pririria.zhdj.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stub backend, member 1003 logged in, and the shared steps of the self-check screen tests. */
abstract class SelfCheckSupport {
    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void login() {
        Backend.start().store().reset();
        SPUtils.getInstance(RuntimeEnvironment.getApplication()).put("MEMBER_ID", "1003");
    }

    /** Stores a record on the stub server the way the app posts it. */
    static void post(String api, Object... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add((String) kv[i], String.valueOf(kv[i + 1]));
        new OkHttpClient().newCall(new Request.Builder().url(Backend.start().baseUrl() + api)
                .post(form.build()).build()).execute().close();
    }

    /** NoDoubleClickListener drops clicks less than a second apart (wall clock). */
    static void click(Activity a, int id) throws InterruptedException {
        Thread.sleep(1010);
        a.findViewById(id).performClick();
    }

    static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void settle() {
        Backend.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Each row bound as the list binds it: the texts of its views with ids, nested lists included; "" for the empty view. */
    static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(texts(h.itemView, new StringBuilder()).toString().trim());
        }
        return out;
    }

    private static StringBuilder texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getId() != View.NO_ID) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof RecyclerView) {
            for (String r : rows((RecyclerView) v)) sb.append(r).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb;
    }

    /** Taps the month label and confirms the given month in the picker. */
    static void pickMonth(Activity a, int year, int month) {
        a.findViewById(R.id.tv_month).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) d.findViewById(R.id.np_monthPicker_year)).setValue(year);
        ((NumberPicker) d.findViewById(R.id.np_monthPicker_month)).setValue(month);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
