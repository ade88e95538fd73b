package com.pririria.zhdj.epidemic;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EpidemicDocList extends HDBaseActivity {
    SmartRefreshLayout refreshLayout;
    RecyclerView rv_recommendDoc;
    TextView tv_register_area;
    TextView tv_epidHints;

    @Override
    protected int getContentViewId() {
        return R.layout.epidemic_doc_list;
    }

    // No registration screen exists in this build, so the tap does nothing.
    void onClick() {
    }
}
