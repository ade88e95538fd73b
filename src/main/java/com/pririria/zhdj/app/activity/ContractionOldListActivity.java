/*
 * Shows a month of past contraction records grouped by day, paged with pull-to-refresh and
 * load-more. queryTime picks the month: the current time at creation, or the date chosen in
 * MonthPicker. dpage is the page index and pageSize the page length, and resetpage clears the list
 * and the paging state before a new query. getData sends these values, appends each day and its
 * entries to mDatas, and closes the refresh or load-more indicator, while pageFailed steps dpage
 * back when a page does not arrive. Each day row builds its own inner adapter, and an entry with
 * no real start time is shown as the average row.
 */
package com.pririria.zhdj.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pririria.zhdj.BaseDoctorAplication;
import com.pririria.zhdj.R;
import com.pririria.zhdj.factory.HDBaseWhiteActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.pririria.zhdj.utils.util.MonthPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractionOldListActivity extends HDBaseWhiteActivity implements OnRefreshListener, OnLoadmoreListener {
    private List<ContractionListEntity> mDatas;

    private CountingListAdapter adapter;

    /**
     * Page index, sent as startRow; 0 is the first page, and getData and pageFailed use it to tell
     * a refresh from a load-more.
     */
    private int dpage = 0;
    /**
     * A page returning fewer rows than this turns load-more off.
     */
    private int pageSize = 50;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.rv_probeList)
    RecyclerView rvProbeList;
    /**
     * Time whose month is queried, sent as createtime; set in onCreate and by the month picker.
     */
    private long queryTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are used right after super.onCreate, so they must already be bound
        // by then.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MonthPicker reports the choice through this Handler, and msg.obj is parsed as
                // yyyy-MM-dd.
                new MonthPicker(ContractionOldListActivity.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.obj != null) {
                            // A parse failure is swallowed, so the label, queryTime and the list
                            // stay as they were.
                            try {
                                String dateStr = msg.obj.toString();
                                SimpleDateFormat simpleDateFormatformat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                Date date = simpleDateFormatformat.parse(dateStr);
                                SimpleDateFormat simpleDateFormatformat2 = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
                                tvMonth.setText(simpleDateFormatformat2.format(date));
                                // queryTime becomes midnight, in the default time zone, of the
                                // parsed date. resetpage runs before getData so the new month does
                                // not append to the old rows.
                                queryTime = date.getTime();
                                resetpage();
                                getData();
                            } catch (Exception e) {

                            }
                        }
                    }
                }, "").show();
            }
        });
        // iniList must come before getData, since the response handler writes to mDatas and
        // adapter.
        iniList();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        tvMonth.setText(format.format(new Date()));
        queryTime = System.currentTimeMillis();
        getData();
    }

    private void iniList() {
        mDatas = new ArrayList<>();
        adapter = new CountingListAdapter(mDatas);
        // This view is shown while mDatas is empty, for example after resetpage or when a month
        // has no records.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_state_view_empty, null, false);
        adapter.setEmptyView(view);

        rvProbeList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contraction_old_list;
    }

    /**
     * One day group: the date string exactly as the server sends it, plus that day's entries.
     */
    public class ContractionListEntity {
        private String date;
        private List<FetalMonitoringList> fetalMonitoringList;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<FetalMonitoringList> getFetalMonitoringList() {
            return fetalMonitoringList;
        }

        public void setFetalMonitoringList(List<FetalMonitoringList> fetalMonitoringList) {
            this.fetalMonitoringList = fetalMonitoringList;
        }
    }

    /**
     * One entry within a day, with durations in ms; startTime 0 marks the day's average row (see
     * getData).
     */
    public class FetalMonitoringList {
        private long startTime = 0;
        private String startTimeStr;
        private long sustainTime;
        private long intervalTime;
        private long endTime;

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public long getSustainTime() {
            return sustainTime;
        }

        public void setSustainTime(long sustainTime) {
            this.sustainTime = sustainTime;
        }

        public long getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Each bind creates a fresh CountingListItemAdapter over that day's list, so the inner
     * RecyclerView shows exactly the entries of the bound day.
     */
    public class CountingListAdapter extends BaseQuickAdapter<ContractionListEntity, BaseViewHolder> {

        public CountingListAdapter(List<ContractionListEntity> datas) {
            super(R.layout.list_item_contraction_list, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContractionListEntity item) {
            RecyclerView rvItemList = helper.getView(R.id.rv_itemList);
            CountingListItemAdapter itemAdapter = new CountingListItemAdapter(item.getFetalMonitoringList());
            rvItemList.setAdapter(itemAdapter);

            helper.setText(R.id.tv_day, item.getDate());
        }
    }

    public class CountingListItemAdapter extends BaseQuickAdapter<FetalMonitoringList, BaseViewHolder> {
        public CountingListItemAdapter(List<FetalMonitoringList> datas) {
            super(R.layout.list_item_contraction, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, FetalMonitoringList item) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

            // Date(0) is formatted first; for the average row that text is then replaced with the
            // average label.
            helper.setText(R.id.tv_start, sdf.format(new Date(item.getStartTime())));

            if (item.getStartTime() == 0) {
                helper.setText(R.id.tv_start, "本次均值");
            }

            // Same minutes'seconds format as the live screen: 90000 ms → 90 s → 01'30.
            long sustain = item.getSustainTime() / 1000;
            long sustainM = sustain / 60;

            helper.setText(R.id.tv_sustain, (sustainM < 10 ? "0" + sustainM : sustainM) + "'" + (sustain % 60 < 10 ? "0" + sustain % 60 : sustain % 60));
            long interval = item.getIntervalTime() / 1000;
            long intervalM = interval / 60;
            helper.setText(R.id.tv_interval, (intervalM < 10 ? "0" + intervalM : intervalM) + "'" + (interval % 60 < 10 ? "0" + interval % 60 : interval % 60));
        }
    }

    /**
     * Returns to page 0 with an empty list and turns load-more back on after an earlier
     * no-more-data state.
     */
    private void resetpage() {
        dpage = 0;
        mDatas.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts from page 0 instead of reloading the pages already shown.
        resetpage();
        getData();
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request; pageFailed takes it back.
        dpage++;
        getData();
    }

    /**
     * Closes the indicator of a page that did not come (dpage 0: the refresh) and steps dpage
     * back, so the next load-more asks for that page again.
     */
    private void pageFailed() {
        if (dpage == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadmore();
            dpage--;
        }
    }

    /**
     * Requests page dpage of the month around queryTime; the response is appended to mDatas, and
     * the indicator it closes depends on dpage.
     */
    private void getData() {

        String memberId = BaseDoctorAplication.getMemberId();
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("createtime", queryTime);
        params.put("startRow", dpage);
        params.put("pageSize", pageSize);

        OkGo.<JSONObject>post(HttpUrlCode.api_contraction_get).params(params).execute(new JsonCallback() {
            @Override
            public void onStart(Request<JSONObject, ? extends Request> request) {
                Log.d("请求", request.getParams().toString());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject object = response.body();
                // List size before this page, so a parse failure can drop only the rows this page
                // added.
                int before = mDatas.size();
                try {
                    // Only a "200" return_code touches the list; any other answer fails the page.
                    // Pages are appended to mDatas, never replacing it.
                    if (object.getString("return_code").equals("200")) {
                        JSONArray jsonArray = object.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                ContractionListEntity entity = new ContractionListEntity();
                                // getString and getJSONArray throw when a field is missing, which
                                // sends this page into the catch.
                                entity.setDate(obj.getString("date"));

                                List<FetalMonitoringList> listDatas = new ArrayList<>();
                                // An empty fetalMonitoringList array gives the day an empty inner
                                // list.
                                for (int j = 0; j < obj.getJSONArray("fetalMonitoringList").length(); j++) {
                                    FetalMonitoringList item = new FetalMonitoringList();
                                    JSONObject obj2 = obj.getJSONArray("fetalMonitoringList").getJSONObject(j);
                                    item.setSustainTime(obj2.getLong("sustainTime"));
                                    item.setIntervalTime(obj2.getLong("intervalTime"));
                                    // An entry whose startTime text contains 平均 is the day's
                                    // average and has no real time. It is stored as 0, which the
                                    // item adapter shows as the average label.
                                    if (obj2.getString("startTime").contains("平均")) {
                                        item.setStartTime(0);
                                    } else {
                                        item.setStartTime(obj2.getLong("startTime"));
                                    }

                                    listDatas.add(item);
                                }

                                entity.setFetalMonitoringList(listDatas);

                                mDatas.add(entity);
                            }
                            if (dpage == 0) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            // With pageSize 50, a page of 50 days keeps load-more on, while a page
                            // of 12 marks no more data.
                            if (jsonArray.length() < pageSize) {//数据不足，禁止上拉加载
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Empty page: close the indicator and stop load-more; dpage is not
                            // stepped back here.
                            if (dpage == 0) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                    } else {
                        pageFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Example: before is 50, three days were added and the fourth failed, so
                    // subList(50, 53) is cleared and the list is back to 50 rows.
                    mDatas.subList(before, mDatas.size()).clear();
                    pageFailed();
                    showToast(R.string.noNetWorkOrDateError);
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
                // A transport error also steps dpage back, so the same page is asked for on the
                // next load-more.
                pageFailed();
            }
        });
    }


}
