/*
 * Binds the three views of the pregnancy-info screen into fields of PregnantTodayInfoAct by
 * resource ID, and clears them on unbind. Unbind may run only once, because a second call finds
 * the target gone and throws.
 */
package com.pririria.zhdj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririria.zhdj.app.activity.R;

public class PregnantTodayInfoAct_ViewBinding implements Unbinder {
    private PregnantTodayInfoAct target;

    public PregnantTodayInfoAct_ViewBinding(PregnantTodayInfoAct target) {
        // With no source view given, the activity's decor view is the root, so every ID is looked
        // up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public PregnantTodayInfoAct_ViewBinding(PregnantTodayInfoAct target, View source) {
        this.target = target;

        target.tvPregnantInfoActGravidaday = Utils.findRequiredViewAsType(source, R.id.tv_pregnantInfoAct_gravidaday, "field 'tvPregnantInfoActGravidaday'", TextView.class);
        target.tvPregnantInfoActLastday = Utils.findRequiredViewAsType(source, R.id.tv_pregnantInfoAct_lastday, "field 'tvPregnantInfoActLastday'", TextView.class);
        target.ll_babyInfo = Utils.findRequiredViewAsType(source, R.id.ll_babyInfo, "field 'll_babyInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PregnantTodayInfoAct target = this.target;
        // Nulling the target first makes any later unbind call fail here instead of touching the
        // activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPregnantInfoActGravidaday = null;
        target.tvPregnantInfoActLastday = null;
        target.ll_babyInfo = null;
    }
}
