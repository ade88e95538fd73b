/*
 * Shows past sessions for one month as a paged list with pull-to-refresh and load-more. queryTime
 * picks the month and dpage picks the page; both are sent by getData, which appends each returned
 * row to mDatas, the list the adapter also displays. Anything that starts over, such as a refresh
 * or a new month, calls resetpage first to clear the list and return to page 0. A failed page is
 * rolled back by pageFailed, so a later load-more asks for it again. CountingEntity holds one row,
 * and CountingListAdapter shows its day, time range, duration and counts.
 */
package com.pririria.zhdj.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pririria.zhdj.BaseDoctorAplication;
import com.pririria.zhdj.common.StringUtils;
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

public class CountingOldListActivity extends HDBaseWhiteActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.rv_probeList)
    RecyclerView rvProbeList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_month)
    TextView tvMonth;

    private CountingListAdapter adapter;
    private List<CountingEntity> mDatas;

    /**
     * Page index sent as startRow. A value of 0 means the first page, which pairs with the refresh
     * indicator rather than load-more.
     */
    private int dpage = 0;
    /**
     * A page with fewer rows than this is taken as the last one.
     */
    private int pageSize = 50;
    /**
     * Any epoch-millisecond moment in the month to query. It starts as the current time and is
     * replaced by the start of the picked date.
     */
    private long queryTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick a month and reload the list for it
                new MonthPicker(CountingOldListActivity.this, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // msg.obj is parsed as yyyy-MM-dd. Any exception is swallowed before
                        // resetpage runs, so the label, queryTime and the list stay as they were.
                        if (msg.obj != null) {
                            try {
                                String dates1 = msg.obj.toString();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                String str = "";
                                Date parse = format.parse(dates1);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
                                str = sdf.format(parse);
                                tvMonth.setText(str);
                                // This is midnight at the start of the parsed day in the device's
                                // default time zone.
                                queryTime=parse.getTime();
                                // The reset must come first because getData appends to mDatas
                                // instead of replacing it.
                                resetpage();
                                getData();
                            } catch (Exception e) {

                            }
                        }
                    }
                }, "").show();
            }
        });
        // The list is set up before the first getData, since the callback writes into mDatas and
        // the adapter.
        iniList();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        tvMonth.setText(sdf.format(new Date()));
        queryTime = System.currentTimeMillis();
        this.getData();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_counting_old_list;
    }

    private void iniList() {

        mDatas = new ArrayList<>();
        adapter = new CountingListAdapter(mDatas);
        // The adapter shows this view while mDatas is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_state_view_empty, null, false);
        adapter.setEmptyView(view);
        rvProbeList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view1, position) -> {

        });
    }

    /**
     * resetNoMoreData lets load-more work again after an earlier page had marked the end of the
     * data.
     */
    private void resetpage() {
        dpage = 0;
        mDatas.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.resetNoMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        resetpage();
        this.getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // dpage is advanced before the request; pageFailed steps it back if the page does not
        // arrive.
        dpage++;
        this.getData();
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
     * Results are appended to mDatas, so callers reset first when starting over. Only a
     * return_code of "200" adds rows; any other answer fails the page.
     */
    private void getData(){
        String memberId = BaseDoctorAplication.getMemberId();
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId",memberId);
        httpParams.put("createtime",queryTime);
        httpParams.put("startRow",dpage);
        httpParams.put("pageSize",pageSize);
        OkGo.<JSONObject>post(HttpUrlCode.api_counting_get)
                .params(httpParams)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        Log.d("请求", request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject body = response.body();
                        // This is the row count before this page, used to drop rows that were
                        // partly added when parsing fails.
                        int before = mDatas.size();
                        try {
                            if (body.getString("return_code").equals("200")) {
                                JSONArray array = body.getJSONArray("list");
                                if (array.length() > 0) {
                                    for (int i = 0;i<array.length();i++){
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        CountingEntity countingEntity = new CountingEntity();
                                        countingEntity.setEffectiveCount(jsonObject.getString("effectiveCount"));
                                        countingEntity.setClickCount(jsonObject.getString("clickCount"));
                                        // A missing or non-numeric field throws JSONException,
                                        // which fails this page in the catch below.
                                        countingEntity.setStartTime(jsonObject.getLong("startTime"));
                                        countingEntity.setEndTime(jsonObject.getLong("endTime"));
                                        mDatas.add(countingEntity);
                                    }
                                    // The page number chooses which indicator to close: refresh
                                    // for page 0, load-more otherwise.
                                    if (dpage == 0) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadmore();
                                    }
                                    // For example, 50 rows keeps load-more open, while 37 rows
                                    // ends it.
                                    if (array.length() < pageSize) {
                                        //最后一页,已经没有数据了
                                        refreshLayout.finishLoadmoreWithNoMoreData();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty page ends load-more as well, and here dpage is not
                                    // stepped back.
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
                        } catch ( JSONException e) {
                            e.printStackTrace();
                            // For example, with before at 50, if three rows are added and the
                            // fourth throws, subList(50, 53) is cleared, so the list holds only
                            // whole pages again.
                            mDatas.subList(before, mDatas.size()).clear();
                            pageFailed();
                            showToast(R.string.noNetWorkOrDateError);
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        // Transport or parse failures reported by OkGo fail the page the same way
                        // a non-200 reply does.
                        super.onError(response);
                        pageFailed();
                    }

                    @Override
                    public void onFinish() {
                    }
                });


    }
    /**
     * One past session: the counts are kept as the strings returned by the server, and the times
     * are epoch milliseconds.
     */
    public class CountingEntity{
        private String effectiveCount;
        private String clickCount;
        private long startTime;
        private long endTime;

        public String getEffectiveCount() {
            return effectiveCount;
        }

        public void setEffectiveCount(String effectiveCount) {
            this.effectiveCount = effectiveCount;
        }

        public String getClickCount() {
            return clickCount;
        }

        public void setClickCount(String clickCount) {
            this.clickCount = clickCount;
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
     * Binds each CountingEntity into list_item_couting; its data is the same list as mDatas, so
     * changes appear after notifyDataSetChanged.
     */
    public class CountingListAdapter extends BaseQuickAdapter<CountingEntity, BaseViewHolder> {
        public CountingListAdapter(List<CountingEntity> data) {
            super(R.layout.list_item_couting, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CountingEntity item) {
            holder.setText(R.id.tv_count, item.getClickCount());
            holder.setText(R.id.tv_effective,item.getEffectiveCount());
            // The formats use the device's default time zone, so the day and times follow the
            // phone's clock settings.
            String startDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getStartTime()));
            String startMinute = new SimpleDateFormat("HH:mm").format(new Date(item.getStartTime()));
            String endMinute = new SimpleDateFormat("HH:mm").format(new Date(item.getEndTime()));
            holder.setText(R.id.tv_time_day,startDay);
            holder.setText(R.id.tv_time_minute,startMinute+"-"+endMinute);
            // For example, a start of 0 and an end of 1830000 ms give 1830 s, which is passed to
            // secToTime.
            long duration = item.getEndTime() - item.getStartTime();
            holder.setText(R.id.tv_time, StringUtils.secToTime(Integer.parseInt(String.valueOf(duration/1000))));
        }
    }
}
