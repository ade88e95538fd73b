/*
 * Binds the views of an EpidemicDocList activity into its fields and wires a debounced click on
 * the register-area text, using Butter Knife helpers. Each required view is resolved from the
 * given root, and the lookup fails if one is missing. unbind clears every bound field and detaches
 * the listener; it may run only once per binding.
 */
package com.pririria.zhdj.epidemic;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pririria.zhdj.app.activity.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EpidemicDocList_ViewBinding implements Unbinder {
    private EpidemicDocList target;
    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View viewb41;

    public EpidemicDocList_ViewBinding(EpidemicDocList target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public EpidemicDocList_ViewBinding(final EpidemicDocList target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_recommendDoc = Utils.findRequiredViewAsType(source, R.id.rv_recommendDoc, "field 'rv_recommendDoc'", RecyclerView.class);
        // Looked up once as a plain View so the same instance serves both the typed field and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tv_register_area, "field 'tv_register_area' and method 'onClick'");
        target.tv_register_area = Utils.castView(view, R.id.tv_register_area, "field 'tv_register_area'", TextView.class);
        viewb41 = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.tv_epidHints = Utils.findRequiredViewAsType(source, R.id.tv_epidHints, "field 'tv_epidHints'", TextView.class);
    }

    @Override
    public void unbind() {
        EpidemicDocList target = this.target;
        // A second unbind finds target already null and throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_recommendDoc = null;
        target.tv_register_area = null;
        target.tv_epidHints = null;

        viewb41.setOnClickListener(null);
        viewb41 = null;
    }
}
