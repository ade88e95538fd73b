/*
 * Shows one doctor's profile and lets the logged-in user send a locally stored fetal heart
 * monitoring record to that doctor, either free or paid. onCreate reads the doctor bean and record
 * id from the intent extras and loads the record from the local database. For a factory "01"
 * record with no heart-rate text, it first rebuilds the sample lists from the record's .fhr file
 * in LoadFhrTaskFromFile, then fetches the follow state. Pressing consult fetches the remaining
 * counts, opens a description dialog, and then startConsult either shows the payment prompt or
 * calls sendMoniData. sendMoniData may upload an mp3 to get a soundId before posting the record.
 * The fields consultInfo, soundId, mConsultTime and shareNum_count carry state between these
 * asynchronous steps, so they must be set before the step that reads them.
 */
package com.pririria.zhdj.app.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pririria.zhdj.R;
import com.pririria.zhdj.common.AsyncTask;
import com.pririria.zhdj.common.StringUtils;
import com.pririria.zhdj.entity.DocBean;
import com.pririria.zhdj.eventbus.EventBusMsg;
import com.pririria.zhdj.eventbus.MsgEnum;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.my.moni_record.MonitorRecordAct;
import com.pririria.zhdj.paynew.PaymentActivity;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.log.MLog;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.pririria.zhdj.view.comdialog.ComDialog;
import com.pririria.zhdj.view.iosdialog.AlertDialog;
import com.i12320.www.pay.PayInfo;
import com.luckcome.lmtpdecorder.TimeData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import edan.common.utility.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Pattern;

import luckcome.entity.FHRRecordEntity;
import luckcome.entity.dao.FHRRecordDaoUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 詢問醫生詳情頁面
 */
public class AskDoctorDetailActivity_V3 extends HDBaseActivity {

    /**
     * Request code passed to PaymentActivity.actionStart; onActivityResult matches on it to resume
     * sending the record after payment.
     */
    private static final int ACTIVITY_REQUEST_CODE = 202;

    /**
     * Extra keys read in onCreate. DOC_BEAN holds a Serializable DocBean, MONITOR_ID a long record
     * id (-1 when missing) and CONSULT_TIMES an int count (0 when missing).
     */
    public static final String DOC_BEAN = "DocBean";
    public static final String MONITOR_ID = "MonitorId";
    public static final String CONSULT_TIMES = "mConsultTime";

    /**
     * Views bound by ButterKnife from their ids in the layout returned by getContentViewId.
     */
    @BindView(R.id.tx_iv_docIcon)
    ImageView txIvDocIcon;
    @BindView(R.id.tv_tx_docNameTitle)
    TextView tvTxDocNameTitle;
    @BindView(R.id.tv_tx_hospNameDep)
    TextView tvTxHospNameDep;
    @BindView(R.id.tv_tx_BeGood)
    TextView tvTxBeGood;
    @BindView(R.id.tv_tx_DocBrief)
    TextView tvTxDocBrief;
    @BindView(R.id.tv_tx_isOnLine)
    TextView tvTxIsOnLine;
    @BindView(R.id.rb_tx_docStart)
    RatingBar rbTxDocStart;
    @BindView(R.id.tv_tx_docPrice)
    TextView tvTxDocPrice;
    @BindView(R.id.iv_docType)
    ImageView iv_docType;
    /**
     * Its text and colour are switched by the follow responses and kept in step with isFollow.
     */
    @BindView(R.id.tv_tx_follow)
    TextView tvTxFollow;
    @BindView(R.id.btn_consult)
    Button btnConsult;

    //輸入的 咨詢描述狀況的
    private String consultInfo = "";
    /**
     * Set once in onCreate; the activity finishes when it is absent, so the methods after onCreate
     * read it without null checks.
     */
    private DocBean docBean;//醫生詳情數據
    /**
     * Glide options shared by the avatar load: a placeholder drawable and a circular crop.
     */
    private RequestOptions options;

    /**
     * Stays -1 when the extra is missing, which makes onCreate finish before any lookup.
     */
    private long monitorID;
    /**
     * Starts from the CONSULT_TIMES extra and is replaced by overplus_count from getCountDate.
     * setPriceView, startConsult and the outlayType/payFlag values in sendMonitorDataNow each
     * compare it with 0.
     */
    private int mConsultTime;//剩余次数
    /**
     * Created on first use in showConsultInputDialog; later consult clicks show the same instance
     * again instead of building a new one.
     */
    private ComDialog comDialog;
    /**
     * Decides whether a tap on the follow button sends the follow request or the unfollow request;
     * set only by server responses.
     */
    private boolean isFollow = false;//是否關注該医生的标志 默认false

    /**
     * Set only by a successful mp3 upload and sent only when non-empty; once set it stays for any
     * later send from this activity.
     */
    private  String soundId;

    /**
     * Loaded from the DAO in onCreate. For factory "01" records the file task overwrites its
     * sample fields in memory, and a successful upload deletes it from the DAO.
     */
    private FHRRecordEntity recordEntity;//監護信息

    //只允许汉字、英文、数字的输入过滤器
    InputFilter inputFilter = new InputFilter() {
        // Matches any character that is not an ASCII letter, digit or underscore, or a CJK
        // ideograph in U+4E00–U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // When no disallowed character is found, returning null accepts the inserted text
            // unchanged. Otherwise the whole inserted chunk is replaced by "", so pasting "ab!"
            // drops all three characters, not only the "!".
            if (!pattern.matcher(source).find()) {
                return null;
            }
            showToast("只能输入汉字,英文，数字");
            return "";
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read from the launching intent.
        Intent intent = getIntent();

        // The placeholder shows while the photo loads; circleCrop makes the avatar round.
        options = new RequestOptions().placeholder(R.drawable.tx_docdetail_img_head)
                .circleCrop();


        Bundle extras = intent.getExtras();
        // With no extras at all, docBean stays null and the next check finishes the activity.
        if (extras != null) {
            docBean = (DocBean) extras.getSerializable(DOC_BEAN);
            monitorID = extras.getLong(MONITOR_ID, -1);
            mConsultTime = extras.getInt(CONSULT_TIMES, 0);
        }

        // Each failed precondition shows a toast, calls finish() and returns, so no view setup or
        // request runs for an incomplete launch.
        if (null == docBean) {
            showToast("没有医生数据传入！无法咨询");

            finish();
            return;
        } else {
            // -1 is the default given to getLong above, so it means the id extra was not supplied.
            if (-1 == monitorID) {
                showToast("数据错误，请重新打开APP并重试！");
                finish();
                return;
            } else {
                // The lookup returns null when the record has been deleted since the list was
                // shown; the activity then closes.
                FHRRecordDaoUtil util = new FHRRecordDaoUtil(this);
                recordEntity = util.queryFHRRecordEntityById(monitorID);
                if (null == recordEntity) {
                    showToast("找不到胎心数据，胎心记录可能被删除了！");
                    finish();
                    return;
                }

                // The profile is filled in before any loading starts, so it shows while the file
                // task or the follow request is still running.
                InitDocInfoView();

                // Only factory "01" records whose heart-rate text is empty go through the file
                // decoder. The task's onPostExecute calls pre_getDocInfo itself, so on both
                // branches the follow state is requested exactly once.
                if ("01".equals(recordEntity.getFactoryNo()) && TextUtils.isEmpty(recordEntity.getMONI_INFO())) {
                    //call asyncTask to load fhr data from file

                    new LoadFhrTaskFromFile().execute(recordEntity.getFileName());
                } else {
                    //call http to operate
                    pre_getDocInfo();
                }
            }
        }
    }

    /**
     * Asks the server for this member's relation to the doctor; getDocDetailInfo reads only the
     * attention flag from the reply.
     */
    private void pre_getDocInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", getMemberId());
        httpParams.put("docId", docBean.getDOC_ID());

        getDocDetailInfo(httpParams);
    }

    /**
     * Fills the profile header from docBean. Skill and description go through Html.fromHtml, so
     * markup in them is rendered rather than shown as text.
     */
    private void InitDocInfoView() {
        setPriceView();
        // The result reads "name | duty type", with the two values after the bar separated by one
        // space.
        tvTxDocNameTitle.setText(String.format("%s | %s %s",
                docBean.getDOC_NAME(), docBean.getDocDuty(),
                docBean.getDocType()));
        tvTxHospNameDep.setText(String.format("%s %s", docBean.getHosName(),
                docBean.getDepartName()));
        tvTxBeGood.setText(Html.fromHtml(docBean.getDOC_SKILL()));
        tvTxDocBrief.setText(Html.fromHtml(docBean.getDOC_DESCRIGE()));
        Glide.with(this).load(docBean.getDOC_PHOTO_URL()).apply(options).into(txIvDocIcon);
        //在线状态
        if ("1".equals(docBean.getDOC_WORKSTATUS())) {
            // Only a work status of exactly "1" counts as online; null or any other value shows
            // the offline label in red.
            tvTxIsOnLine.setText("在线");
            tvTxIsOnLine.setTextColor(0xFF009132);
            tvTxIsOnLine.setBackgroundResource(R.drawable.tx_docdetail_ic_online_bg);
        } else {
            tvTxIsOnLine.setText("离线");
            tvTxIsOnLine.setTextColor(0xFFFF0000);
            tvTxIsOnLine.setBackgroundResource(R.drawable.tx_docdetail_ic_offline_bg);
        }

        "10".equals(docBean.getHosgrade());
    }

    //设置显示医生收费
    private void setPriceView() {
        // Referdoc 1 shows "free" and its own badge. Referdoc 2 shows the price with a badge, and
        // any other value shows only the price and hides the badge.
        if (1 == docBean.getReferdoc()) {
            iv_docType.setImageResource(R.drawable.doctor_type_320);
            iv_docType.setVisibility(View.VISIBLE);
            tvTxDocPrice.setText("免费");
        } else if (2 == docBean.getReferdoc()) {
            // With no remaining count the plain price is shown. Otherwise a red deductible marker
            // is added through Html.fromHtml, which renders the font tag. getCountDate calls this
            // method again after the counts are refreshed.
            if (0 == mConsultTime) {
                tvTxDocPrice.setText(Html.fromHtml(String.format("判读费用：￥%s元/次", StringUtils.insertComma(docBean.getMonitorDocPRICE(),2))));
            } else {
                tvTxDocPrice.setText(Html.fromHtml(String.format("判读费用：￥%s元/次<font color=#FF0000>【可抵扣】</font>", StringUtils.insertComma(docBean.getMonitorDocPRICE(),2))));
            }

            iv_docType.setImageResource(R.drawable.doctor_type_jiuzhen);
            iv_docType.setVisibility(View.VISIBLE);
        } else {
            // Plain String.format with no HTML, because this label carries no markup.
            tvTxDocPrice.setText(String.format("判读费用：￥%s元/次", StringUtils.insertComma(docBean.getMonitorDocPRICE(), 2)));
            iv_docType.setVisibility(View.GONE);
        }
    }



    /**
     * First step of the consult flow. The description dialog opens only from getCountDate's
     * success path, so a failed count request never reaches it.
     */
    private void getLeftConsultTimes() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", getMemberId());
        getCountDate(httpParams);
    }

    @OnClick({R.id.tv_tx_follow, R.id.btn_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tx_follow:
                // Following needs a login; without one the user is sent to login and no request is
                // made.
                if (isLogin()) {
                    // The current isFollow picks the unfollow endpoint, and the opposite state
                    // picks the follow endpoint. Both send the same memberId and docId parameters.
                    if (isFollow) {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("memberId", getMemberId());
                        httpParams.put("docId", docBean.getDOC_ID());
                        api_updateFollowOFF(httpParams);
                    } else {
                        HttpParams httpParams = new HttpParams();
                        httpParams.put("memberId", getMemberId());
                        httpParams.put("docId", docBean.getDOC_ID());
                        api_updateFollowON(httpParams);
                    }
                } else {
                    showToast("请登录！");
                    startLogin();
                }
                break;

            case R.id.btn_consult:
                // No login check here; startConsult checks the login after the description has
                // been entered.
                getLeftConsultTimes();
                break;
        }
    }

    /**
     * Builds the description dialog once and then shows it. A non-empty description is stored in
     * consultInfo before startConsult runs.
     */
    private void showConsultInputDialog() {
        if (comDialog == null) {
            (comDialog = new ComDialog(this, R.layout.dialog_input_consult_info, true, false) {
                @Override
                public void bindView(ComDialog dialog) {
                    final EditText et_dialog_replyHints = (EditText) dialog.findViewById(R.id.et_dialog_replyHints);
                    // Emoji input is rejected first, then the text is capped at 200 characters.
                    InputFilter[] filters = new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(200)};
                    et_dialog_replyHints.setFilters(filters);

                    Button btn_dialog_cancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
                    Button btn_dialog_confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm);
                    btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored on the activity because sendMonitorDataNow reads consultInfo
                            // as the desc parameter, possibly after a payment round trip.
                            consultInfo = et_dialog_replyHints.getText().toString();
                            // An empty description leaves the dialog open with a toast, so a
                            // consult is never started without text.
                            if (TextUtils.isEmpty(consultInfo)) {
                                showToast("请输入咨询描述信息");
                            } else {
                                // Dismissed before startConsult, which may open the payment prompt
                                // or a progress dialog on top.
                                dialog.dismiss();
                                startConsult();
                            }
                        }
                    });
                }
            }).setCanceledOnTouchOutside(false);
        }
        comDialog.show();
    }

    /**
     * Filled from getCountDate and reset to 0 when that response cannot be parsed.
     */
    private int taocancount;//套餐剩余次数

    /**
     * Filled from getCountDate and reset to 0 when that response cannot be parsed.
     */
    private int allcount;//总剩余

    /**
     * Share-based free reads. Referdoc 2 adds it to mConsultTime, while referdoc 3 checks it
     * alone.
     */
    private int shareNum_count = 0;//分享次数

    /**
     * Decides between paying and sending. Referdoc 1 always sends. Referdoc 2 sends when
     * mConsultTime + shareNum_count > 0; for example 0 + 1 = 1 sends, while 0 + 0 opens the
     * payment prompt. Referdoc 3 looks only at shareNum_count, and any other referdoc value does
     * nothing.
     */
    private void startConsult() {
        if (isLogin()) {
            if (1 == docBean.getReferdoc()) {//免费
                sendMoniData();
            } else if (2 == docBean.getReferdoc()) {
                if (0 >= mConsultTime + shareNum_count) {
                    showToPayDialog();
                } else {
                    sendMoniData();
                }
            } else if (3 == docBean.getReferdoc()){
                //只判断分享次数
                if (0 >= shareNum_count) {
                    showToPayDialog();
                } else {
                    sendMoniData();
                }
            }

        } else {
            showToast("请登录！");
            startLogin();
        }
    }

    //發送监护数据
    private void sendMoniData() {
        // Both the record and a non-empty doctor id are required; otherwise only a toast is shown.
        if (null != recordEntity && !TextUtils.isEmpty(docBean.getDOC_ID())) {
            // Factory "00" records are posted directly with no audio step.
            if ("00".equals(recordEntity.getFactoryNo())) {
                sendMonitorDataNow();
            } else {
                // The audio sits next to the .fhr data in the record directory, named by the
                // record's file name plus ".mp3".
                File mp3File = new File(FileUtils.getRecordFileDir(), recordEntity.getFileName() + ".mp3");
                if (mp3File.exists()) {
                    // When the mp3 exists, the upload runs first and its success handler posts the
                    // record with the returned soundId. A missing mp3 posts the record without
                    // one.
                    uploadRecordMp3File(mp3File);
                } else {
                    Log.i("AskDoctorDetailActivity", "音频文件不存在");
                    sendMonitorDataNow();
                }
            }
        } else {
            showToast("传入数据错误，请返回医生查找页面重试！");
        }
    }

    //上傳手機錄音的mp3文件
    private void uploadRecordMp3File(File mp3File) {
        String uploadMp3Url = HttpUrlCode.API_UPLOAD_LKN_MONITOR_MP3;
        // The same string is used by the upload progress dialog to cancel this request.
        String tag = "API_UPLOAD_LKN_MONITOR_MP3";

        HttpParams httpParams = new HttpParams();
        // Sent as a multipart file part under the key "mp3File.mp3".
        httpParams.put("mp3File.mp3", mp3File);

        OkGo.<JSONObject>post(uploadMp3Url)//
                .tag(tag)//
                .isMultipart(true)
                .params(httpParams)//
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        // Shows the cancellable upload dialog built in shoUPloadProgress.
                        shoUPloadProgress(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonData = response.body();
                        try {
                            int return_code = jsonData.getInt("return_code");
                            // Only return_code 200 stores soundId and goes on to post the record.
                            // Any other code shows return_msg, and the consult stops there.
                            if (200 == return_code) {
                                soundId = jsonData.getString("soundId");
                                sendMonitorDataNow();
                            } else {
                                showToast(jsonData.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            // A missing key in the reply ends the flow with only a stack trace, so
                            // no record is posted.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so the dialog is hidden on both paths.
                        shoUPloadProgress(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        // Network or parse errors show the shared error string and do not post the
                        // record.
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                    }

                });
    }

    //發送胎心數據
    private void sendMonitorDataNow() {
        // Builds the form for the record upload from the member, the doctor, the description and
        // every stored sample list of recordEntity.
        HttpParams httpParams = new HttpParams();
        httpParams.put("memberID", getMemberId());
        // The area id comes from preferences with a null default, so it may be sent as null.
        httpParams.put("areaId", (String) SPUtils.getInstance(this).get("area_id", null));
        httpParams.put("doctorID", docBean.getDOC_ID());
        httpParams.put("type", docBean.getType());
        httpParams.put("desc", consultInfo);
        //soundId 如果不为空时才传
        if (!TextUtils.isEmpty(soundId)){
            httpParams.put("soundId", soundId);
        }
        // The local database id of the record.
        httpParams.put("moniPhoneID", recordEntity.getId().longValue());
        httpParams.put("factoryNoType", recordEntity.getFactoryNo());
        httpParams.put("moniInfo", recordEntity.getMONI_INFO());
        // A null or empty second heart-rate list is sent as "".
        httpParams.put("moniInfo2", TextUtils.isEmpty(recordEntity.getMONI_INFO2()) ? "" : recordEntity.getMONI_INFO2());
        httpParams.put("moniUA", recordEntity.getMONI_UA());
        httpParams.put("moniAFM", recordEntity.getMONI_AFM());
        // For factory "01" the stored HandFM is sent unchanged. Other factories go through
        // edanHFMFromat, which turns a list of sample indexes into one 0/1 flag per heart-rate
        // sample.
        if ("01".equals(recordEntity.getFactoryNo())) {
            httpParams.put("handFM", recordEntity.getHandFM());//手动胎动一维数组
        } else {
            httpParams.put("handFM", edanHFMFromat(recordEntity));//手动胎动图形
        }

        httpParams.put("lognTime", recordEntity.getLOGNTIME());//时长
        httpParams.put("moniCount", recordEntity.getMonicount());//胎动总次数

        httpParams.put("statTime", recordEntity.getCREATE_TIME());//监护记录创建时间

        // The value is 0 when referdoc is 1, or when referdoc is 2 and mConsultTime > 0. Every
        // other case, referdoc 3 included, gives 1.
        httpParams.put("outlayType", docBean.getReferdoc() == 1 || (2 == docBean.getReferdoc() && mConsultTime > 0) ? 0 : docBean.getReferdoc() == 2 || docBean.getReferdoc() == 3 ? 1 : 1);
        // Same expression as outlayType, so the two values always match.
        httpParams.put("payFlag", docBean.getReferdoc() == 1 || (2 == docBean.getReferdoc() && mConsultTime > 0) ? 0 : docBean.getReferdoc() == 2 || docBean.getReferdoc() == 3 ? 1 : 1);
                        //是否已扣费 0:未扣费 1:有扣费
        httpParams.put("referdoc", docBean.getReferdoc());//医生类型

        //上傳數據
        String url = HttpUrlCode.api_user_upload_monitoring;
        // Tag for this request, kept apart from the mp3 upload tag.
        String tag = "api_user_upload_monitoring";
        OkGo.<JSONObject>post(url)//
                .tag(tag)//
                .params(httpParams)//
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        // The message asks the user to stay on the screen until the upload ends.
                        showProgess(true, "正在上传", "请勿退出当前界面，否则可能会导致胎心记录上传失败！");
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonData = response.body();
                        try {
                            int return_code = jsonData.getInt("return_code");
                            // On 200 the local record is deleted, both fhr lists are told to
                            // refresh, and MonitorRecordAct is opened. Any other code shows
                            // return_msg and keeps the local record.
                            if (200 == return_code) {
                                jsonData.getString("hint");
                                showToast("胎心监护数据发送成功,请等待医生回复");

                                //删除本地监护记录 并刷新胎心列表
                                new FHRRecordDaoUtil(AskDoctorDetailActivity_V3.this).deleteFHRRecordEntity(recordEntity);
                                // Both refresh events are posted as sticky, so list screens that
                                // subscribe after this point still get them.
                                sendRefreshFhrNetList();
                                sendRefreshFhrLocalList();

                                //上传成功后跳转到监护记录页面
                                Intent intent1 = new Intent(new Intent(AskDoctorDetailActivity_V3.this, MonitorRecordAct.class));
                                // CLEAR_TOP removes any activities above an existing
                                // MonitorRecordAct in the task, this one included, instead of
                                // stacking a new copy on top.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent1);

                            } else {
                                showToast(jsonData.getString("return_msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress for both outcomes.
                        showProgess(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }

                });

    }

    //付款提醒框
    private void showToPayDialog() {
        // Tells the user there are no free consults left and shows the doctor's monitor price as
        // the charge.
        AlertDialog alertDialog = new AlertDialog(this).builder()
                .setMsgClass("您没有当前医生的免费咨询次数，须付费咨询，本次咨询费用为：" + docBean.getMonitorDocPRICE() + "元");
        alertDialog.setPositiveButton("前往付费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payIntent = new Intent(AskDoctorDetailActivity_V3.this, PaymentActivity.class);
                PayInfo payInfo = new PayInfo();
                payInfo.setSubject("胎心咨询费用");
                payInfo.setBody("胎心咨询次数购买");
                // Goods type 2 is passed to the payment screen together with the doctor's monitor
                // price.
                int type = 2;//商品类型
                payInfo.setGoodsType(type);
                payInfo.setPrice(docBean.getMonitorDocPRICE());//费用

                // Started for a result so onActivityResult can send the record once payment
                // returns.
                PaymentActivity.actionStart(AskDoctorDetailActivity_V3.this, payInfo, ACTIVITY_REQUEST_CODE);
            }
        }).show();
    }

    //支付返回后发送监护数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code -108 under ACTIVITY_REQUEST_CODE resumes sending; any other result
        // sends nothing. The resumed send uses the consultInfo entered before payment.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            if (resultCode == -108) {
                sendMoniData();
            }
        }
    }

    /**
     * Built on the first show request and reused after that.
     */
    private MaterialDialog ulpDialog;

    /**
     * Shows or hides the mp3 upload dialog. Hiding before the dialog exists does nothing, and
     * hiding only dismisses a dialog that is showing.
     */
    private void shoUPloadProgress(boolean show) {
        if (null == ulpDialog && show) {
            ulpDialog = new MaterialDialog.Builder(this)
                    .title("正在上传")
                    .content("正在上传胎心数据，请稍等")
                    .canceledOnTouchOutside(false)
                    .negativeText("取消")
                    .progressIndeterminateStyle(false)
                    .onNegative((dialog, which) -> {
                        // The cancel button aborts the mp3 upload by its tag.
                        com.lzy.okgo.OkGo.getInstance().cancelTag("API_UPLOAD_LKN_MONITOR_MP3");
                    })
                    .dismissListener(dialog -> {
                        // Every dismissal also cancels by the same tag, including the dismiss from
                        // the upload's onFinish.
                        OkGo.getInstance().cancelTag("API_UPLOAD_LKN_MONITOR_MP3");
                    })
                    .show();
        } else {
            // A later show reuses the existing dialog instead of building a new one.
            if (show)
                ulpDialog.show();
            else
                if (null != ulpDialog && ulpDialog.isShowing()) {
                    ulpDialog.dismiss();
                }
        }
    }

    //Emoji 表情輸入 過濾器
    private class EmojiInputFilter implements InputFilter {
        /**
         * Rejects the whole inserted chunk if any char is a surrogate, so it is part of a
         * character outside the Basic Multilingual Plane such as most emoji, or is in the
         * OTHER_SYMBOL category. Returning null accepts the text as typed.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; ++i) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    showToast("不支持表情输入");
                    return "";
                }
            }
            return null;
        }
    }

    //Edan 胎动记录格式转换
    private String edanHFMFromat(FHRRecordEntity recordEntity) {
        // An empty or null HandFM gives "", which is what sendMonitorDataNow then posts.
        if (TextUtils.isEmpty(recordEntity.getHandFM())) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // The number of comma-separated heart-rate values sets the output length, so the flags
        // line up one to one with MONI_INFO.
        int lengthH = recordEntity.getMONI_INFO().split(",").length;//心率长度
        String[] arryTD = recordEntity.getHandFM().split(",");
        // With MONI_INFO "140,141,142,143" and HandFM "1,3", i runs from 0 to 3 and matches 1 then
        // 3, giving "0,1,0,1". The indexes must ascend: j moves only on a match, so an index that
        // is passed without matching blocks every later one. A non-numeric entry makes
        // Integer.parseInt throw NumberFormatException.
        for (int i = 0, j = 0; i < lengthH; i++) {//i表示心率数据下标 j表示胎动数据下标
            if (j < arryTD.length && i == Integer.parseInt(arryTD[j])) {
                sb.append("1");
                j++;
            } else {
                sb.append("0");
            }
            // Commas go only between values, so there is no trailing comma.
            if (i < lengthH - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    //============================请求网络的方法=============================

    //获取医生详情数据请求
    private void getDocDetailInfo(HttpParams httpParams) {
        // Fetches the doctor detail list for this member and sets the follow button from it.
        OkGo.<JSONObject>post(HttpUrlCode.api_doctor_detail_url)//
                .tag("api_doctor_detail_url")//
                .params(httpParams)//
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        // Skips view updates when the reply arrives after the activity has been
                        // destroyed.
                        if (isDestroyed()) {
                            return;
                        }
                        JSONObject jsonData = response.body();

                        try {
                            // Each entry overwrites the follow state, so the last entry in the
                            // list decides the result. An empty list leaves the default "not
                            // followed".
                            JSONArray jsonArray = jsonData.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject tempJson = jsonArray.getJSONObject(i);
                                // Only the exact string "1" counts as followed.
                                if (tempJson.getString("hasAttention").equals("1")) {
                                    tvTxFollow.setText("已关注");
                                    tvTxFollow.setTextColor(0xFF888888);
                                    isFollow = true;
                                } else {
                                    tvTxFollow.setText("关注");
                                    tvTxFollow.setTextColor(0xFFFFFFFF);
                                    isFollow = false;
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        showProgess(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }

                });
    }



    //获取剩余次数
    private void getCountDate(HttpParams httpParams) {
        // Fetches the remaining counts. The consult dialog opens only when all four fields parse.
        OkGo.<JSONObject>post(HttpUrlCode.api_getoverpluscount_url)//
                .tag("api_getoverpluscount_url")//
                .params(httpParams)//
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonData = response.body();

                        try {

                            // getInt throws JSONException when a key is missing or not numeric.
                            // All four counters are then reset to 0, even ones already read, and
                            // the dialog is not shown.
                            mConsultTime = jsonData.getInt("overplus_count");
                            taocancount = jsonData.getInt("taocancount");
                            allcount = jsonData.getInt("allcount");
                            shareNum_count = jsonData.getInt("shareNum_count");
                            // The price label is refreshed first, so the deductible marker matches
                            // the new mConsultTime before the dialog opens.
                            setPriceView();
                            showConsultInputDialog();

                        } catch (JSONException e) {
                            showToast("读取数据失败，请重试！");

                            mConsultTime = 0;
                            taocancount = 0;
                            shareNum_count = 0;
                            allcount = 0;
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        showProgess(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }

                });
    }

    //关注医生
    private void api_updateFollowON(HttpParams httpParams) {
        // Follows the doctor and, on return_code 200, switches the button to the followed grey
        // style and sets isFollow.
        OkGo.<JSONObject>post(HttpUrlCode.api_doctor_follow_url)//
                .tag("api_doctor_follow_url")//
                .params(httpParams)//
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonData = response.body();
                        try {
                            int return_code = jsonData.getInt("return_code");
                            // Any code other than 200 leaves isFollow and the button unchanged.
                            if (200 == return_code) {
                                showToast("关注成功");
                                tvTxFollow.setText("已关注");
                                isFollow = true;
                                tvTxFollow.setTextColor(0xFF888888);
                            } else {
                                showToast("关注失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        showProgess(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }

                });
    }
    //取消关注医生
    private void api_updateFollowOFF(HttpParams httpParams) {
        // Unfollows the doctor and, on 200, restores the white "follow" button and clears
        // isFollow.
        OkGo.<JSONObject>post(HttpUrlCode.api_nofollow_list_url)//
                .tag("api_nofollow_list_url")//
                .params(httpParams)//
                .execute(new JsonCallback() {

                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject jsonData = response.body();
                        try {
                            int return_code = jsonData.getInt("return_code");
                            // Any code other than 200 leaves the followed state in place.
                            if (200 == return_code) {
                                showToast("取消关注成功");
                                tvTxFollow.setText("关注");
                                isFollow = false;
                                tvTxFollow.setTextColor(0xFFFFFFFF);
                            } else {
                                showToast("取消关注失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinish() {
                        showProgess(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }

                });
    }


    //====================================================================



    //==================子线程异步读取本地文件FHR数据==============================
    private MaterialDialog fhrDialog;

    /**
     * Builds the indeterminate progress dialog on the first call and then reuses it; hiding calls
     * cancel on the same instance.
     */
    protected void showFHRProgess(boolean show) {
        if (fhrDialog == null) {
            fhrDialog = new MaterialDialog.Builder(this)
                    .title("正在处理胎心数据")
                    .content("请稍等...")
                    .progress(true, 0)
                    .canceledOnTouchOutside(false)
                    .progressIndeterminateStyle(false)
                    .build();
        }
        if (show) {
            fhrDialog.show();
        } else {
            if (fhrDialog != null) {
                fhrDialog.cancel();
            }
        }
    }

    /**
     * Rebuilds a factory "01" record's sample lists from its .fhr file. The file is read for as
     * many samples as the matching mp3's length implies, and the lists are copied into the
     * activity's recordEntity before the follow request goes out.
     */
    class LoadFhrTaskFromFile extends AsyncTask<String, Void, FHRRecordEntity> {

        /**
         * Counts samples whose status1 has bit 0x08 set. It lives on the task instance, and
         * onCreate creates one task, so counting starts from 0.
         */
        private int beatTimes;

        @Override
        protected void onPreExecute() {
            showFHRProgess(true);
        }

        @Override
        protected FHRRecordEntity doInBackground(String... strings) {
            // The mp3 is opened only to learn its length, which sets how many samples are read
            // from the .fhr file.
            File audioFile = new File(FileUtils.getRecordFileDir(), strings[0] + ".mp3");
            MediaPlayer mediaPlayer = new MediaPlayer();
            FHRRecordEntity recordEntity;
            try {
                mediaPlayer.setDataSource(audioFile.toString());
                mediaPlayer.prepare();
                // MediaPlayer reports the duration in milliseconds, which initFhrDataFromFile
                // divides by 250.
                long mp3Duration = mediaPlayer.getDuration();
                //get fhr data
                recordEntity = initFhrDataFromFile(mp3Duration, strings[0]);


            } catch (IOException e) {
                // When the mp3 cannot be opened or prepared, the task returns null and
                // onPostExecute shows the corrupt-file toast.
                e.printStackTrace();

                recordEntity = null;
            } finally {
                // The player is released on both the success and the failure path.
                mediaPlayer.release();
            }
            return recordEntity;
        }

        @Override
        protected void onPostExecute(FHRRecordEntity fhrRecordEntity) {
            // The progress dialog is hidden first, whatever the outcome.
            showFHRProgess(false);
            // Only the sample fields are copied into the activity's record, in memory; no DAO call
            // here stores them.
            if (fhrRecordEntity != null) {
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setMONI_AFM(fhrRecordEntity.getMONI_AFM());
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setMONI_INFO(fhrRecordEntity.getMONI_INFO());
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setMONI_INFO2(fhrRecordEntity.getMONI_INFO2());
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setMONI_UA(fhrRecordEntity.getMONI_UA());
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setHandFM(fhrRecordEntity.getHandFM());
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setMonicount(fhrRecordEntity.getMonicount());
                AskDoctorDetailActivity_V3.this.recordEntity
                        .setLOGNTIME(fhrRecordEntity.getLOGNTIME());


            } else {
                showToast("数据文件解析错误，文件可能已损坏");
            }
            // The follow state is requested whether or not decoding succeeded, so the screen stays
            // usable; with a failure the record keeps its empty heart-rate text.
            pre_getDocInfo();
        }

        /**
         * Turns decoded TimeData samples into the same comma-separated lists that
         * initFhrDataFromFile builds, with one value per element and no trailing comma.
         */
        private FHRRecordEntity getFhrEntityFromDatas(TimeData[] timeDatas) {
            FHRRecordEntity fhrRecordEntity = new FHRRecordEntity();
            StringBuilder fhrInfo1 = new StringBuilder();
            StringBuilder fhrInfo2 = new StringBuilder();
            StringBuilder fhrMoniUA = new StringBuilder();//宫缩信息
            StringBuilder fhrMoniAFM = new StringBuilder();//模拟胎动
            StringBuilder fhrMoniHandFM = new StringBuilder();//手点胎动
            int length = timeDatas.length;
            for (int index = 0; index < timeDatas.length; index++) {
                fhrInfo1.append(timeDatas[index].heartRate);
                fhrInfo2.append(timeDatas[index].heartRate2);
                // ",../"分割
                if (index < length - 1) {
                    fhrInfo1.append(",");
                    fhrInfo2.append(",");
                }

                fhrMoniAFM.append(timeDatas[index].afmWave);
                // ",../"分割

                if (index < length - 1) {
                    fhrMoniAFM.append(",");
                }

                fhrMoniUA.append(timeDatas[index].tocoWave);
                // ",../"分割

                if (index < length - 1) {
                    fhrMoniUA.append(",");
                }

                fhrMoniHandFM.append(timeDatas[index].beatZd == 1 ? "1"
                        : "0");
                // ",../"分割

                if (index < length - 1) {
                    fhrMoniHandFM.append(",");
                }

            }
            fhrRecordEntity.setMONI_AFM(fhrMoniAFM.toString());
            fhrRecordEntity.setMONI_INFO(fhrInfo1.toString());
            fhrRecordEntity.setMONI_INFO2(fhrInfo2.toString());
            fhrRecordEntity.setMONI_UA(fhrMoniUA.toString());
            fhrRecordEntity.setHandFM(fhrMoniHandFM.toString());
            fhrRecordEntity.setMonicount(String.valueOf(beatTimes));
            // Four samples make one unit, so 8 elements give "2"; the division truncates, so 7
            // give "1".
            fhrRecordEntity.setLOGNTIME(String.valueOf(length / 4));//时长 采样次数除以4
            return fhrRecordEntity;
        }


        /**
         * 一次读取1020个字节，每6个字节为一次采样
         * 最后不够采样次数的数据填充0
         *
         * @return 解析后的胎心记录，胎心文件不存在时为 null
         */
        private FHRRecordEntity initFhrDataFromFile(long mp3Duration,
                                                    String fileName) {
            Boolean mIsMessage = true;

            // 共采样次数 mp3时长除以250毫秒
            int sampleCount = (int) (mp3Duration / 250);

            StringBuilder fhrInfo1 = new StringBuilder();
            StringBuilder fhrInfo2 = new StringBuilder();
            StringBuilder fhrMoniUA = new StringBuilder();//宫缩信息
            StringBuilder fhrMoniAFM = new StringBuilder();//模拟胎动
            StringBuilder fhrMoniHandFM = new StringBuilder();//手点胎动


            // The .fhr file shares the mp3's base name in the record directory.
            File mRECfile = new File(FileUtils.getRecordFileDir(), fileName + ".fhr");

            // A missing data file returns null; the caller treats this the same as an unreadable
            // mp3.
            if (!mRECfile.exists()) {
                MLog.w("LuckComeRecordActivity", mRECfile.getAbsolutePath());
                return null;
            }


            FileInputStream fisRec = null;

            //按照协议 这里是1020字节
            int rBLength = 6 * 170;
            // 字节缓冲区
            byte[] rByte = new byte[rBLength];
            // 读取长度
            int rLen = 0;
            // 已读取的采样数
            int jNumInfo = 0;
            //解释后的内容
            int heartRate1, heartRate2, moniUA, moniAFM, status1, status2;
            // 读取胎心主数据文件
            try {
                fisRec = new FileInputStream(mRECfile.getAbsolutePath());

                // Each read fills at most the 1020-byte buffer; rLen is -1 at end of file, which
                // ends the loop.
                rLen = fisRec.read(rByte);
                // The label lets the sample-count check leave both the inner loop and the read
                // loop at once.
                readLoop:
                while (rLen > 0) {

                    // Only complete 6-byte groups within this read are decoded. With rLen 1020, j
                    // runs 0, 6, …, 1014, giving 170 samples.
                    for (int j = 0; j <= rLen - 6; j += 6) {
                        // 已读够采样次数，不再读取
                        if (jNumInfo >= sampleCount) {
                            // Samples beyond sampleCount are dropped, so a file longer than the audio
                            // does not lengthen the lists.
                            break readLoop;

                        }

                        // The group layout is: byte 0 heart rate 1, byte 1 UA, byte 2 AFM, byte 3
                        // status1, byte 4 status2, byte 5 heart rate 2. The & 0xFF turns Java's
                        // signed byte into 0–255, so (byte) 0x8C becomes 140 instead of -116.
                        heartRate1 = rByte[j] & 0xFF;

                        heartRate2 = rByte[j + 5] & 0xFF;

                        moniUA = rByte[j + 1] & 0xFF;

                        moniAFM = rByte[j + 2] & 0xFF;

                        status1 = (rByte[j + 3] & 0xff) | 0;

                        status2 = (rByte[j + 4]) & 0xff | 0;

                        // Bit 0x08 of status1 sets isZdTd, which is counted in beatTimes and
                        // written as the HandFM flag. Bit 0x04 is read into isBdTd but is not
                        // written to any list.
                        boolean isZdTd = ((status1 & 0x0008) == 0 ? false : true);

                        boolean isBdTd = ((status1 & 0x0004) == 0 ? false : true);
                        if (isZdTd) {
                            beatTimes++;
                        } else {
                            isZdTd = false;
                        }

                        // A comma follows every value except the one at index sampleCount - 1. Once
                        // padding has run, each list holds exactly sampleCount comma-separated values
                        // with no trailing comma; with sampleCount 3 a list reads like "140,141,0".
                        fhrInfo1.append(heartRate1);
                        // ",../"分割
                        fhrInfo2.append(heartRate2);
                        // ",../"分割

                        if (jNumInfo < sampleCount - 1) {
                            fhrInfo1.append(",");
                            fhrInfo2.append(",");
                        }

                        fhrMoniAFM.append(moniAFM);
                        // ",../"分割

                        if (jNumInfo < sampleCount - 1) {
                            fhrMoniAFM.append(",");
                        }

                        fhrMoniUA.append(moniUA);
                        // ",../"分割

                        if (jNumInfo < sampleCount - 1) {
                            fhrMoniUA.append(",");
                        }

                        fhrMoniHandFM.append(isZdTd ? "1" : "0");
                        // ",../"分割

                        if (jNumInfo < sampleCount - 1) {
                            fhrMoniHandFM.append(",");
                        }


                        // Counts the samples decoded so far; it sets the comma decisions and the
                        // padding start below.
                        jNumInfo++;
                    }


                    // 循环读取
                    rLen = fisRec.read(rByte);
                }

                // 关闭文件
                fisRec.close();
                // When the file holds fewer samples than the audio duration implies, the remaining
                // slots are filled with 0. Every list still has sampleCount entries and stays
                // index-aligned with the others.
                for (; jNumInfo < sampleCount; jNumInfo++) {
                    // Padding follows the same comma rule as decoding. Example: sampleCount 3 with
                    // one decoded sample of 140 gives "140,0,0".
                    fhrInfo1.append(0);
                    fhrInfo2.append(0);

                    if (jNumInfo < sampleCount - 1) {
                        fhrInfo1.append(",");
                        fhrInfo2.append(",");
                    }
                    fhrMoniAFM.append(0);
                    // ",../"分割

                    if (jNumInfo < sampleCount - 1) {
                        fhrMoniAFM.append(",");
                    }

                    fhrMoniUA.append(0);
                    // ",../"分割

                    if (jNumInfo < sampleCount - 1) {
                        fhrMoniUA.append(",");
                    }

                    fhrMoniHandFM.append(0);
                    // ",../"分割

                    if (jNumInfo < sampleCount - 1) {
                        fhrMoniHandFM.append(",");
                    }
                }
            } catch (IOException e1) {
                // On a read error, the samples already decoded are kept and the rest are padded
                // with 0, so every list still has sampleCount entries.
                e1.printStackTrace();

                for (; jNumInfo < sampleCount; jNumInfo++) {
                    fhrInfo1.append(0);
                    fhrInfo2.append(0);

                    if (jNumInfo < sampleCount - 1) {
                        fhrInfo1.append(",");
                        fhrInfo2.append(",");
                    }
                    fhrMoniAFM.append(0);
                    // ",../"分割

                    if (jNumInfo < sampleCount - 1) {
                        fhrMoniAFM.append(",");
                    }

                    fhrMoniUA.append(0);
                    // ",../"分割

                    if (jNumInfo < sampleCount - 1) {
                        fhrMoniUA.append(",");
                    }

                    fhrMoniHandFM.append(0);
                    // ",../"分割

                    if (jNumInfo < sampleCount - 1) {
                        fhrMoniHandFM.append(",");
                    }
                }

            }

            // Built on both the normal and the error path. An empty buffer still yields empty
            // strings, for example when sampleCount is 0 because the mp3 lasts under 250 ms.
            FHRRecordEntity fhrRecordEntity = new FHRRecordEntity();
            fhrRecordEntity.setMONI_AFM(fhrMoniAFM.toString());
            fhrRecordEntity.setMONI_INFO(fhrInfo1.toString());
            fhrRecordEntity.setMONI_INFO2(fhrInfo2.toString());
            fhrRecordEntity.setMONI_UA(fhrMoniUA.toString());
            fhrRecordEntity.setHandFM(fhrMoniHandFM.toString());
            fhrRecordEntity.setMonicount(String.valueOf(beatTimes));
            // Each sample covers 250 ms, so 4 samples make one second. A 60000 ms mp3 gives 240
            // samples and "60".
            fhrRecordEntity.setLOGNTIME(String.valueOf(sampleCount / 4));//时长 采样次数除以4
            return fhrRecordEntity;
        }

        /**
         * Decodes the .fhr file into a TimeData array with sampleCount elements, using the same
         * 6-byte layout and bit flags as initFhrDataFromFile. It returns null only when the file
         * is missing.
         */
        private TimeData[] getDatasFromFile(long mp3Duration,
                                            String fileName) {
            Boolean mIsMessage = true;

            // 共采样次数 mp3时长除以250毫秒
            int sampleCount = (int) (mp3Duration / 250);

            //读取文件中数据形成数组 并抽象对应的实体类
            TimeData[] mTimeDatas = new TimeData[sampleCount];
            // 获取胎心文件


            File mRECfile = new File(FileUtils.getRecordFileDir(), fileName + ".fhr");

            if (!mRECfile.exists()) {
                MLog.w("LuckComeRecordActivity", mRECfile.getAbsolutePath());
                return null;
            }


            FileInputStream fisRec = null;

            //按照协议 这里是1020字节
            int rBLength = 6 * 170;
            // 字节缓冲区
            byte[] rByte = new byte[rBLength];
            // 读取长度
            int rLen = 0;
            // 已读取的采样数
            int jNumInfo = 0;
            // 读取胎心主数据文件
            try {
                fisRec = new FileInputStream(mRECfile.getAbsolutePath());

                rLen = fisRec.read(rByte);
                readLoop:
                while (rLen > 0) {

                    // Only whole 6-byte groups within each read are decoded, as in
                    // initFhrDataFromFile.
                    for (int j = 0; j <= rLen - 6; j += 6) {
                        // 已读够采样次数，不再读取
                        if (jNumInfo >= sampleCount) {
                            break readLoop;

                        }

                        // Each decoded sample gets a new TimeData, so array slots never share one
                        // instance.
                        mTimeDatas[jNumInfo] = new TimeData();

                        mTimeDatas[jNumInfo].heartRate = rByte[j] & 0xFF;

                        mTimeDatas[jNumInfo].heartRate2 = rByte[j + 5] & 0xFF;

                        mTimeDatas[jNumInfo].tocoWave = rByte[j + 1] & 0xFF;

                        mTimeDatas[jNumInfo].afmWave = rByte[j + 2] & 0xFF;

                        mTimeDatas[jNumInfo].status1 = (rByte[j + 3] & 0xff) | 0;

                        mTimeDatas[jNumInfo].status2 = (rByte[j + 4]) & 0xff | 0;

                        // beatZd is 1 when bit 0x08 of status1 is set and 0 otherwise; beatBd does
                        // the same with bit 0x04.
                        mTimeDatas[jNumInfo].beatZd = (mTimeDatas[jNumInfo].status1 & 0x0008) == 0 ? 0 : 1;

                        mTimeDatas[jNumInfo].beatBd = (mTimeDatas[jNumInfo].status1 & 0x0004) == 0 ? 0 : 1;

                        // Only beatZd adds to beatTimes.
                        if (mTimeDatas[jNumInfo].beatZd == 1) {
                            beatTimes++;
                        } else {
                            mTimeDatas[jNumInfo].beatZd = 0;
                        }

                        jNumInfo++;


                    }


                    // 循环读取
                    rLen = fisRec.read(rByte);
                }

                // 关闭文件
                fisRec.close();
                for (; jNumInfo < sampleCount; jNumInfo++) {
                    // Slots the file did not fill get zero samples, so every element is non-null.
                    mTimeDatas[jNumInfo] = new TimeData(0, 0);
                }

                return mTimeDatas;
            } catch (IOException e1) {
                e1.printStackTrace();

                // On a read error the samples read so far are kept and the rest are padded, the
                // same as after a normal end of file.
                for (; jNumInfo < sampleCount; jNumInfo++) {
                    mTimeDatas[jNumInfo] = new TimeData(0, 0);
                }

                return mTimeDatas;
            }
        }
    }
    //==================子线程异步读取本地文件FHR数据==============================

    //刷新本地胎心列表
    private void sendRefreshFhrLocalList() {
        // Sticky, so a local list screen that subscribes later still receives the most recent
        // refresh request.
        EventBusMsg<MsgEnum> msg = new EventBusMsg<>();
        msg.messageEnum = MsgEnum.REFRESH_FHR_LOCAL_LIST;
        EventBus.getDefault().postSticky(msg);
    }

    //刷新网络 胎心列表
    private void sendRefreshFhrNetList() {
        // Sticky like the local refresh, so a later subscriber to the network list still receives
        // it.
        EventBusMsg<MsgEnum> msg = new EventBusMsg<>();
        msg.messageEnum = MsgEnum.REFRESH_FHR_NET_LIST;
        EventBus.getDefault().postSticky(msg);
    }

    @Override
    protected int getContentViewId() {
        // The layout the base activity inflates; it must contain every id bound by @BindView
        // above.
        return R.layout.activity_ask_doctor_detail2;
    }

}
