/*
 * Times contractions on one screen and lists the day's records. One button toggles between start
 * and end. Each finished contraction is posted to the server with its length and its gap from the
 * previous one, and the day's records are then fetched back into the list. Click state is carried
 * between clicks in isStart, startTime, endTime and topEndTime. okData reads and updates these
 * fields, and getData refills mDatas in place for the adapter, which shows each row's start clock
 * time, duration and interval as minutes'seconds.
 */
package com.pririria.zhdj.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pririria.zhdj.BaseActivity;
import com.pririria.zhdj.BaseDoctorAplication;
import com.pririria.zhdj.R;
import com.pririria.zhdj.SuperActivity;
import com.pririria.zhdj.annotation.InjectView;
import com.pririria.zhdj.clicklistener.NoDoubleClickListener;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractionActivity extends SuperActivity {
    @InjectView(id = R.id.btnBack)
    ImageView btnBack;
    @InjectView(id = R.id.start_button)
    Button start_button;
    @InjectView(id = R.id.iv_help)
    ImageView iv_help;
    @InjectView(id = R.id.rv_probeList)
    RecyclerView rvProbeList;
    @InjectView(id = R.id.tv_day)
    TextView tv_day;
    @InjectView(id = R.id.cl_info)
    ConstraintLayout cl_info;
    @InjectView(id = R.id.ll_data)
    LinearLayout ll_data;
    @InjectView(id = R.id.bt_old)
    Button bt_old;
    /**
     * Backing list handed to the adapter; getData clears and refills this same list so the adapter
     * keeps its reference.
     */
    private List<ContractionEntity> mDatas;

    private ContractionAdapter adapter;

    /**
     * Millisecond time sent as createtime to pick the day to fetch; it stays 0 until the first
     * start click made while cl_info is visible.
     */
    private long queryTime = 0;

    NoDoubleClickListener onClickListener;

    /**
     * True between a start click and the matching end click; it decides which branch start_button
     * takes.
     */
    boolean isStart = false;
    long startTime = 0;
    long endTime = 0;
    /**
     * End time of the last contraction posted from this activity instance; 0 means none yet, which
     * makes okData send an interval of 0.
     */
    long topEndTime = 0;

    /**
     * Sets the adapter on rvProbeList, so it needs the injected views; item clicks are registered
     * but do nothing.
     */
    private void iniList() {
        mDatas = new ArrayList<>();
        adapter = new ContractionAdapter(mDatas);
        rvProbeList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        // onClickListener is created in beforeInitActivity; if it were still null here, these
        // calls would leave the buttons with no listener.
        btnBack.setOnClickListener(onClickListener);
        start_button.setOnClickListener(onClickListener);
        iv_help.setOnClickListener(onClickListener);
        bt_old.setOnClickListener(onClickListener);
        iniList();
    }

    @Override
    protected void beforeInitActivity() {
        // A single listener serves all four buttons and dispatches on the clicked view's id.
        onClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.btnBack:
                        animateClickView(view, new BaseActivity.ClickAnimation() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        break;
                    case R.id.start_button:
                        // Second click of a pair: stamp the end time, restore the start label and
                        // post the contraction; the list refresh comes from okData's success
                        // callback.
                        if (isStart) {
                            endTime = System.currentTimeMillis();
                            isStart = false;
                            start_button.setText("开始宫缩");

                            okData();
                        } else {
                            // First click of a pair: stamp the start time. The date label and the
                            // first fetch run only while cl_info is still visible; once it is
                            // hidden, later starts skip that block.
                            startTime = System.currentTimeMillis();
                            isStart = true;
                            start_button.setText("结束宫缩");
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                            tv_day.setText(format.format(new Date()));
                            if (cl_info.getVisibility() == View.VISIBLE) {
                                ll_data.setVisibility(View.VISIBLE);
                                cl_info.setVisibility(View.GONE);
                                // queryTime is fixed here, so every later getData call from okData
                                // keeps asking for this same day.
                                queryTime = System.currentTimeMillis();
                                getData();
                            }
                        }
                        break;

                    case R.id.iv_help:

                            // Opens the help page in BannerClickActivity, passing the page address
                            // and a title as extras.
                            Intent intent = new Intent(ContractionActivity.this, BannerClickActivity.class);
                            intent.putExtra("url", "https://admin.portal.example/BaseInfo/agreement/swtagreement/uterinecontraction.html");
                            intent.putExtra("titlename", "宫缩小知识");
                            startActivity(intent);

                        break;

                    case R.id.bt_old:
                        // Opens the month-by-month history list.
                        Intent oldIntent = new Intent(ContractionActivity.this, ContractionOldListActivity.class);
                        startActivity(oldIntent);
                        break;
                }
            }
        };
    }

    /**
     * One contraction row, with times in epoch ms and durations in ms. getData fills startTime,
     * intervalTime and sustainTime; endTime is not set there.
     */
    public class ContractionEntity {
        private long startTime;
        private long sustainTime;
        private long intervalTime;
        private long endTime;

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

    public class ContractionAdapter extends BaseQuickAdapter<ContractionEntity, BaseViewHolder> {

        public ContractionAdapter(List<ContractionEntity> datas) {
            super(R.layout.list_item_contraction, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContractionEntity item) {
            // A new formatter is made for each row and uses the device's default time zone.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat startFormat = new SimpleDateFormat("HH:mm:ss");

            helper.setText(R.id.tv_start, startFormat.format(new Date(item.getStartTime())));
            // Durations arrive in ms and are shown as two-digit minutes'seconds: 45000 ms → 45 s →
            // 00'45, and 255000 ms → 255 s → 4 min 15 s → 04'15. Minutes are not wrapped at 60, so
            // 3725 s shows as 62'05.
            long sustain = item.getSustainTime() / 1000;
            long sustainM = sustain / 60;

            helper.setText(R.id.tv_sustain, (sustainM < 10 ? "0" + sustainM : sustainM) + "'" + (sustain % 60 < 10 ? "0" + sustain % 60 : sustain % 60));
            long interval = item.getIntervalTime() / 1000;
            long intervalM = interval / 60;
            helper.setText(R.id.tv_interval, (intervalM < 10 ? "0" + intervalM : intervalM) + "'" + (interval % 60 < 10 ? "0" + interval % 60 : interval % 60));
        }
    }

    /**
     * Posts the contraction just ended from the startTime and endTime fields, so it must run after
     * the click handler has stamped endTime.
     */
    private void okData() {
        String memberId = BaseDoctorAplication.getMemberId();
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // Duration is end minus start, in ms.
        params.put("sustainTime", endTime - startTime);

        // The interval is the gap from the previous contraction's end to this one's start.
        // Previous end 10:00:45 and this start 10:05:00 give 255000 ms.
        if (topEndTime == 0) {
            params.put("intervalTime", 0);
        } else {
            params.put("intervalTime", startTime - topEndTime);
        }

        // topEndTime is updated before the request returns, so the next interval is measured from
        // this end even if this post fails.
        topEndTime = endTime;

        OkGo.<JSONObject>post(HttpUrlCode.api_contraction_ok).params(params).execute(new JsonCallback() {
            @Override
            public void onStart(Request<JSONObject, ? extends Request> request) {
                Log.d("请求", request.getParams().toString());
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                // Refetch the day so the list includes the record just posted.
                getData();
            }

            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Fetches the records for the day containing queryTime. The list is replaced only when
     * return_code is "200"; any other code leaves it unchanged, and a JSON error shows the
     * records read before it.
     */
    private void getData() {

        String memberId = BaseDoctorAplication.getMemberId();
        HttpParams params = new HttpParams();
        params.put("memberId", memberId);
        params.put("createtime", queryTime);

        OkGo.<JSONObject>post(HttpUrlCode.api_contraction_get_day).params(params).execute(new JsonCallback() {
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
                try {
                    // getString throws JSONException when return_code is absent, which lands in
                    // the catch below.
                    if (object.getString("return_code").equals("200")) {
                        mDatas.clear();
                        JSONArray jsonArray = object.getJSONArray("list");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                ContractionEntity entity = new ContractionEntity();
                                // getLong throws on a missing or non-numeric field, which ends the
                                // loop with the earlier rows already in mDatas.
                                entity.setStartTime(obj.getLong("startTime"));
                                entity.setIntervalTime(obj.getLong("intervalTime"));
                                entity.setSustainTime(obj.getLong("sustainTime"));

                                mDatas.add(entity);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                super.onError(response);
            }
        });
    }

}
