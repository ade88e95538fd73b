/*
 * Lists the monitoring records stored on this device and reloads them when an EventBus
 * REFRESH_FHR_LOCAL_LIST message arrives. A single list field is shared by the adapter, the click
 * handler and loadRecords, so the adapter must be set before the first load. Tapping a row opens
 * the consult doctor list with that record's id as a long extra. The subscriber is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.pririria.zhdj.my.moni_record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pririria.zhdj.app.activity.AskDoctorDetailActivity_V3;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.consult_new.adapter.BaseRecyclerAdapter;
import com.pririria.zhdj.consult_new.adapter.SmartViewHolder;
import com.pririria.zhdj.eventbus.EventBusMsg;
import com.pririria.zhdj.eventbus.MsgEnum;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.oag_consult.OAG_ConsultDocListAct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import luckcome.entity.FHRRecordEntity;
import luckcome.entity.dao.FHRRecordDaoUtil;

/** This phone's monitoring records, newest first; a record is sent to a doctor chosen from the consult list. */
public class MonitorRecordAct extends HDBaseActivity {
    /**
     * The same list object the adapter shows. It is refilled in place and never replaced, so
     * adapter positions stay valid indexes into it.
     */
    private final List<FHRRecordEntity> records = new ArrayList<>();
    private RecyclerView rvRecords;
    private TextView tvEmpty;

    @Override
    protected int getContentViewId() {
        return R.layout.monitor_record_act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvRecords = findViewById(R.id.rv_monitorRecord);
        tvEmpty = findViewById(R.id.tv_monitorRecord_empty);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the record's creation time and a formatted info line; a click reads the
        // record at the same position from records.
        rvRecords.setAdapter(new BaseRecyclerAdapter<FHRRecordEntity>(records, R.layout.list_item_monitor_record) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, FHRRecordEntity model, int position) {
                holder.text(R.id.tv_record_time, model.getCREATE_TIME());
                holder.text(R.id.tv_record_info, getString(R.string.scr_record_info_fmt, model.getLOGNTIME(), model.getMonicount()));
            }
        }.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, OAG_ConsultDocListAct.class)
                .putExtra(AskDoctorDetailActivity_V3.MONITOR_ID, (long) records.get(position).getId()))));
        // Runs after setAdapter, because loadRecords calls notifyDataSetChanged on the adapter,
        // which would be null before that.
        loadRecords();
        // Registered after the first load, so only messages sent from this point on trigger
        // reloads.
        EventBus.getDefault().register(this);
    }

    private void loadRecords() {
        // Cleared before adding, so a reload replaces the records instead of appending duplicates.
        records.clear();
        records.addAll(new FHRRecordDaoUtil(this).queryAllFHRRecordEntity());
        rvRecords.getAdapter().notifyDataSetChanged();
        // The empty-state text shows only when the query returned no rows.
        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMsg(EventBusMsg<?> msg) {
        // Other MsgEnum values are ignored; MAIN thread mode keeps these view updates on the UI
        // thread.
        if (msg.messageEnum == MsgEnum.REFRESH_FHR_LOCAL_LIST) {
            loadRecords();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
