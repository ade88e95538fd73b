/*
 * Fills the three view fields of CountingOldListActivity from a view tree and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that tree, and
 * each lookup carries a field description.
 */
package com.pririria.zhdj.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CountingOldListActivity_ViewBinding implements Unbinder {
  private CountingOldListActivity target;

  public CountingOldListActivity_ViewBinding(CountingOldListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountingOldListActivity_ViewBinding(CountingOldListActivity target, View source) {
    this.target = target;

    target.rvProbeList = Utils.findRequiredViewAsType(source, R.id.rv_probeList, "field 'rvProbeList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    CountingOldListActivity target = this.target;
    // target is cleared before the fields are, so only the first unbind succeeds and any later
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProbeList = null;
    target.refreshLayout = null;
    target.tvMonth = null;
  }
}
