/*
 * Runs a one-hour tap-counting session. The first press of start_button starts the countdown, each
 * later press adds to a click count and an effective count, and tv_over stops the timer and shows
 * a summary panel. The session lives in fields shared by the click listener and the timer's
 * onTick; onTick keeps countdownTime at the whole seconds remaining. Confirming the summary posts
 * the start and end times and both counts, and only a successful reply hides the panel and resets
 * the fields through initData. The listener is built in beforeInitActivity and attached in
 * onAfterOnCreate, so it must exist before onAfterOnCreate runs.
 */
package com.pririria.zhdj.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririria.zhdj.BaseActivity;
import com.pririria.zhdj.BaseDoctorAplication;
import com.pririria.zhdj.SuperActivity;
import com.pririria.zhdj.annotation.InjectView;
import com.pririria.zhdj.clicklistener.NoDoubleClickListener;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

public class CountingActivity extends SuperActivity{

    @InjectView(id = R.id.btnBack)
    ImageView btnBack;

    @InjectView(id = R.id.start_button)
    Button start_button;

    @InjectView(id = R.id.tv_over)
    TextView tv_over;

    @InjectView(id = R.id.iv_close)
    ImageView iv_close;

    @InjectView(id = R.id.tv_counting_ok)
    TextView tv_counting_ok;

    @InjectView(id = R.id.iv_help)
    ImageView iv_help;

    @InjectView(id = R.id.bt_old)
    Button bt_old;

    @InjectView(id = R.id.tv_time_tip)
    TextView tv_time_tip;
    @InjectView(id = R.id.tv_time)
    TextView tv_time;
    @InjectView(id = R.id.tv_count)
    TextView tv_count;
    @InjectView(id = R.id.tv_effective)
    TextView tv_effective;
    /**
     * False until the first press of start_button; it decides whether a press starts the session
     * or counts as a click.
     */
    boolean isStart=false;

    @InjectView(id = R.id.ll_counting_over)
    LinearLayout ll_counting_over;
    @InjectView(id = R.id.tv_time2)
    TextView tv_time2;
    @InjectView(id = R.id.tv_count2)
    TextView tv_count2;
    @InjectView(id = R.id.tv_effective2)
    TextView tv_effective2;

    // One hour countdown, ticking every second
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(3600000L,1000);

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3599500 ms left gives 3599 s, shown as "59:59"; the
            // first tick of a full hour can show "60:00".
            int second = (int) (millisUntilFinished / 1000);
            countdownTime = second;
            tv_time.setText(String.format("%02d:%02d", second / 60, second % 60));
            // Elapsed seconds since the start
            second = 3600 - second;
            tv_time2.setText(String.format("%02d分钟%02d秒", second / 60, second % 60));
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Presses counted since the session started; the press that starts the session is not counted.
     */
    int count=0;
    int effective=0;
    /**
     * 有效计数的数据
     */
    int effectiveTime=0;
    /**
     * Written by onTick and read by the listener, so a click uses the remaining seconds of the
     * latest tick.
     */
    int countdownTime=0;
    /**
     * Wall-clock milliseconds, set when the session starts and when tv_over is pressed, and sent
     * as they are on confirm.
     */
    long startTime=0;
    long endTime=0;

    NoDoubleClickListener onClickListener;
    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        btnBack.setOnClickListener(onClickListener);
        start_button.setOnClickListener(onClickListener);
        tv_over.setOnClickListener(onClickListener);
        iv_close.setOnClickListener(onClickListener);
        tv_counting_ok.setOnClickListener(onClickListener);
        iv_help.setOnClickListener(onClickListener);
        bt_old.setOnClickListener(onClickListener);
    }

    @Override
    protected void beforeInitActivity() {
        onClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()) {
                    case R.id.btnBack:
                        //返回按钮
                        animateClickView(v, new BaseActivity.ClickAnimation() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        break;
                    case R.id.start_button:
                        // The end control is shown on every press, both the one that starts the
                        // session and each counted click.
                        tv_over.setVisibility(View.VISIBLE);
                        //开始按钮
                        if(!isStart){
                            startTime = System.currentTimeMillis();
                            isStart=true;
                            myCountDownTimer.start();
                            start_button.setText("");
                            tv_time_tip.setText("动一下,点一下");
                        }else{
                            count++;
                            tv_count.setText(String.valueOf(count));
                            tv_count2.setText(String.valueOf(count));
                            // Clicks at least 300 seconds apart count as a new effective movement
                            if(effectiveTime==0){
                                effective=1;
                                effectiveTime=countdownTime;
                            }else{
                                // Because countdownTime falls as time passes, this difference is
                                // the number of seconds elapsed. For example, a first click at
                                // 3500 s left sets effective to 1; a click at 3300 (difference
                                // 200) is ignored; a click at 3200 (difference 300) raises
                                // effective to 2 and moves the mark to 3200.
                                if(effectiveTime-countdownTime>=300){
                                    effective++;
                                    effectiveTime=countdownTime;
                                }
                            }
                            tv_effective.setText(String.valueOf(effective));
                            tv_effective2.setText(String.valueOf(effective));
                        }
                        break;
                    case R.id.tv_over:
                        endTime = System.currentTimeMillis();
                        ll_counting_over.setVisibility(View.VISIBLE);
                        tv_over.setVisibility(View.GONE);
                        // Cancelling freezes the countdown display, but the counts stay on screen
                        // until the panel is closed or the upload succeeds.
                        myCountDownTimer.cancel();
                        break;
                    case R.id.iv_close:
                        ll_counting_over.setVisibility(View.GONE);
                        // Closing the panel throws the session away without uploading it; the
                        // timer only restarts on the next press of start_button.
                        initData();
                        break;
                    case R.id.tv_counting_ok:
                        // The fields are sent as they stand and are not reset here, so a failed
                        // upload leaves the panel open for another try.
                        String memberId = BaseDoctorAplication.getMemberId();
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("memberId",memberId);
                        httpParams.put("startTime",startTime);
                        httpParams.put("endTime",endTime);
                        httpParams.put("clickCount",count);
                        httpParams.put("effectiveCount",effective);
                        okData(httpParams);
                        break;
                    case R.id.iv_help:
                        Intent intent1 = new Intent(CountingActivity.this, BannerClickActivity.class);
                        intent1.putExtra("url", "https://admin.health-portal.example/BaseInfo/agreement/swtagreement/fetalmovement.html");
                        intent1.putExtra("titlename", "胎动小知识");
                        startActivity(intent1);
                        break;
                    case R.id.bt_old:
                        startActivity(new Intent(CountingActivity.this,CountingOldListActivity.class));
                        break;
                }
            }
        };
    }

    /**
     * Resets the session state and the main display so that the next press of start_button starts
     * a fresh session. startTime and endTime are left alone, because the next start and end
     * presses overwrite them.
     */
    private void initData(){
        isStart=false;
        start_button.setText("开始");
        tv_time_tip.setText("");
        tv_time.setText("");
        count=0;
        effective=0;
        effectiveTime=0;
        countdownTime=0;
        tv_effective.setText("_");
        tv_count.setText("_");
    }
    /**
     * Posts the finished session. On success it hides the summary panel and resets the fields.
     * onError only defers to JsonCallback, so the panel and its counts stay as they were.
     */
    private void okData(HttpParams httpParams){
        OkGo.<JSONObject>post(HttpUrlCode.api_counting_ok)
                .params(httpParams)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        Log.d("请求", request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        //初始化一些数据
                        ll_counting_over.setVisibility(View.GONE);
                        initData();
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // A session left running would otherwise tick on for up to an hour.
        myCountDownTimer.cancel();
        super.onDestroy();
    }
}
