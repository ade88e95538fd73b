/*
 * Binds the three view fields of ContractionOldListActivity to the views found by id, and sets
 * them to null again on unbind.
 */
package com.pririria.zhdj.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pririria.zhdj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContractionOldListActivity_ViewBinding implements Unbinder {
    private ContractionOldListActivity target;

    @UiThread
    public ContractionOldListActivity_ViewBinding(ContractionOldListActivity target) {
        // Searches the window's decor view, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContractionOldListActivity_ViewBinding(ContractionOldListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has another type; the string
        // names the field in that error.
        target.rvProbeList = Utils.findRequiredViewAsType(source, R.id.rv_probeList, "field 'rvProbeList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractionOldListActivity target = this.target;
        // Unbind works once: target is nulled below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvProbeList = null;
        target.refreshLayout = null;
        target.tvMonth = null;
    }
}
