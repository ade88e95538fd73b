package com.pririria.zhdj;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.pririria.zhdj.app.activity.ContractionActivity;
import com.pririria.zhdj.app.activity.CountingActivity;
import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.MyOrderActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.common.StringUtils;
import com.pririria.zhdj.consult_new.adapter.BaseRecyclerAdapter;
import com.pririria.zhdj.entity.MonitorListBean;
import com.pririria.zhdj.entity.TodayNewsEntity;
import com.pririria.zhdj.factory.BaseFragment;
import com.pririria.zhdj.home_healthy.HomeHealthyAct;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.jyfw.JYFWWebViewAct;
import com.pririria.zhdj.my.moni_record.MonitorRecordAct;
import com.pririria.zhdj.oag_consult.OAG_ConsultDocListAct;
import com.pririria.zhdj.player.VideoPlayerActivity;
import com.pririria.zhdj.tx_webview.WebViewTBSAct;
import com.pririria.zhdj.tx_webview.WebViewUtils;
import com.pririria.zhdj.utils.ClickDateUtils;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.SystemTool;
import com.pririria.zhdj.utils.WXMiniPrgTools;
import com.pririria.zhdj.utils.log.MLog;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.pririria.zhdj.view.comdialog.ComDialog;
import com.pririria.zhdj.view.iosdialog.AlertDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "NewHomeFragment";


    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    TextView tvHomePregnantDay;
    TextView tvHomeBornDay;
    TextView tvHomePregnantDayInfo;


    private BaseRecyclerAdapter<TodayNewsEntity> adapter;
    private List<TodayNewsEntity> mTodayNewsDatas = new ArrayList<>();
    private int page;
    private int count;
    private int dpage = 0;
    private int startRow = 0;

    private Gson gson;

    private boolean isToDayNewsReFreshFinishEed = false;

    private String deviceId = "";
    Banner bannerMid;

    private int AndroidSwichStatus = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public NewHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment NewHomeFragment.
     */
    public static NewHomeFragment newInstance(String param1) {
        NewHomeFragment fragment = new NewHomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        // Kept in the arguments Bundle so the value survives when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        gson = new Gson();
        // deviceId is taken from the application at creation and may be empty.
        deviceId = BaseDoctorAplication.getInstance().getDeviceId_2();
    }

    /**
     * Lint is silenced because the permission is checked at runtime just below.
     */
    @SuppressLint("MissingPermission")
    private void CheckDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager phoneMgr = (TelephonyManager) getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneMgr != null) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    deviceId = "";
                    Log.i(TAG, "未授权，无法获取设备信息，请授权！");
                } else {
                    deviceId = phoneMgr.getDeviceId();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_new_home, container, false);
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        fistLoad();
    }

    /**
     * Runs on every resume, so the pregnancy info and banner reload each time the fragment comes
     * back.
     */
    private void fistLoad() {
        readyGettodayRecommendsListData();
        readyGetpregnantInfo();
        pre_getUnreadMsg();

        //中部Banner加载接口
        HttpParams params = new HttpParams();
        params.put("pictype", "1");
        params.put("identifyphoneId", deviceId);
        params.put("platform", 2);
        // The banner request also sends the device id, which may be an empty string, and the app
        // version code.
        params.put("verCode", SystemTool.getAppVersionCode(mContext));
        getProductProbeListBannerList(params);

    }

    /**
     * One row of the mid-banner response. Field names follow the JSON keys, and monitorListBean is
     * set only for linkType 3.
     */
    public static class BannerItem {
        public String PIC_URL;
        public String PIC_NAME;
        public String PIC_ADDRESS;
        public int linkType;
        public int jumpType;
        public MonitorListBean monitorListBean;

        public BannerItem() {

        }

        public BannerItem(String PIC_URL, String PIC_NAME, String PIC_ADDRESS, int linkType, int jumpType) {
            this.PIC_URL = PIC_URL;
            this.PIC_NAME = PIC_NAME;
            this.PIC_ADDRESS = PIC_ADDRESS;
            this.linkType = linkType;
            this.jumpType = jumpType;
        }
    }

    private int jumpType_btn1 = 1;

    /**
     * Static, so every instance of this fragment shares one list. The banner is handed this same
     * list in setImages, and the click listener indexes it by position, so a banner position maps
     * to the entry at the same index only while both come from the latest successful response.
     */
    public static List<BannerItem> MID_BANNER_ITEMS = new ArrayList<>();

    ConstraintLayout cl_home_moni, cl_home_jaundice, cl_home_quick, cl_home_uterine;
    ConstraintLayout cl_home_pregnantInfo;
    TextView tv_weight;
    TextView tv_height;

    TextView tv_home_tip;

    private void initView(View mRootView) {
        tv_home_tip = mRootView.findViewById(R.id.tv_home_tip);
        cl_home_moni = mRootView.findViewById(R.id.cl_home_moni);
        cl_home_jaundice = mRootView.findViewById(R.id.cl_home_jaundice);
        cl_home_quick = mRootView.findViewById(R.id.cl_home_quick);
        cl_home_uterine = mRootView.findViewById(R.id.cl_home_uterine);
        tvHomePregnantDay = mRootView.findViewById(R.id.tv_home_pregnant_day);
        tvHomeBornDay = mRootView.findViewById(R.id.tv_home_born_day);
        tv_height = mRootView.findViewById(R.id.tv_height);
        tv_weight = mRootView.findViewById(R.id.tv_weight);
        tvHomePregnantDayInfo = mRootView.findViewById(R.id.tv_home_pregnant_day_info);
        cl_home_pregnantInfo = mRootView.findViewById(R.id.cl_home_pregnantInfo);


        bannerMid = mRootView.findViewById(R.id.banner_mid);

        mRootView.findViewById(R.id.tv_home_service).setOnClickListener(this);
        mRootView.findViewById(R.id.ll_info_bg).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_week_ok).setOnClickListener(this);
        tv_home_tip.setOnClickListener(this);
        cl_home_moni.setOnClickListener(this);
        cl_home_jaundice.setOnClickListener(this);
        cl_home_quick.setOnClickListener(this);
        cl_home_uterine.setOnClickListener(this);
        mRootView.findViewById(R.id.iv_320logo).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_home_monitor_notice).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_home_JYFW).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_home_OAGDoc).setOnClickListener(this);

        //设置图片加载器
        bannerMid.setImageLoader(new GlideImageLoader());
        // Chooses the action from linkType, with jumpType deciding browser or in-app page for
        // linkType 1. Any other linkType, such as 5, does nothing on tap.
        bannerMid.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Taps before the first successful banner response do nothing.
                if (!MID_BANNER_ITEMS.isEmpty()) {
                    BannerItem item = MID_BANNER_ITEMS.get(position);
                    if (item.linkType == 1) {//微网站
                        if (item.jumpType == 1) {//外部浏览器访问
                            WebViewUtils.jumpToSystemBrowser(getActivity(), item.PIC_URL);
                        } else {//android webview
                            Intent webIntent = new Intent(getActivity(), WebViewTBSAct.class);
                            webIntent.putExtra("url", item.PIC_URL);
                            webIntent.putExtra("titlename", item.PIC_NAME);
                            startActivity(webIntent);
                        }
                    } else if (item.linkType == 2) {//视频
                        VideoPlayerActivity.ActionStart(getActivity(), item.PIC_URL, item.PIC_NAME);
                    } else if (item.linkType == 3) {//产品预览
                        Intent productIntent = new Intent(getActivity(), ProductTypeDetail.class);
                        // Relies on monitorListBean, which is filled only for linkType 3 rows.
                        productIntent.putExtra("productData", item.monitorListBean);
                        startActivity(productIntent);
                    } else if (item.linkType == 4) {
                        startActivity(new Intent(mContext, OAG_ConsultDocListAct.class));
                    } else if (item.linkType == 6) {
                        if (isLogin()) {
                            String bannerWebviewur = String.format("%s?memberId=%s", item.PIC_URL, getMemberId());

                            WebViewTBSAct.actionStartNoShare(mContext, bannerWebviewur, "");

                        } else {
                            showToast("请先登录");
                            startLoginAct();
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_home_jaundice://测黄疸
                WXMiniPrgTools.jumpToMiniHuangdan(getActivity());
                break;
            case R.id.cl_home_moni://监测
                startActivity(new Intent(getActivity(), MonitorAct_V2.class));
                ClickDateUtils.countClick("1.4");
                break;
            case R.id.cl_home_quick://数胎动
                if (TextUtils.isEmpty(getMemberId())) {
                    new AlertDialog(getActivity()).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    // Login is started with REQUEST_CODE_LOGIN. onActivityResult
                                    // below only calls super, so this fragment takes no action
                                    // when login returns.
                                    startActivityForResult(login, REQUEST_CODE_LOGIN);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    startActivity(new Intent(getActivity(), CountingActivity.class));
                }
                break;
            case R.id.cl_home_uterine://测宫缩
                if (TextUtils.isEmpty(getMemberId())) {
                    new AlertDialog(getActivity()).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(login, REQUEST_CODE_LOGIN);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    startActivity(new Intent(getActivity(), ContractionActivity.class));
                }
                break;
            case R.id.iv_320logo://控疫在线Banner
                // epidemicOnlineUrl comes from the banner response, so taps before it loads do
                // nothing.
                if (!TextUtils.isEmpty(epidemicOnlineUrl)) {
                    Intent webIntent = new Intent(mContext, WebViewTBSAct.class);
                    webIntent.putExtra("url", epidemicOnlineUrl);
                    webIntent.putExtra("titlename", "");
                    startActivity(webIntent);
                }
                break;
            case R.id.tv_home_monitor_notice:
                if (TextUtils.isEmpty(BaseDoctorAplication.getMemberId())) {
                    new AlertDialog(getActivity()).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(login, REQUEST_CODE_LOGIN);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    startActivity(new Intent(getActivity(), MonitorRecordAct.class));
                }
                break;

            case R.id.tv_home_service:
                if (TextUtils.isEmpty(getMemberId())) {
                    new AlertDialog(getActivity()).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(login, REQUEST_CODE_LOGIN);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                } else {
                    apiCallCustomService();
                }
                break;
            case R.id.tv_home_JYFW:
                if (isLogin()) {
                    initPermission();
                }else {
                    startLoginAct();
                }

                break;
            case R.id.tv_home_OAGDoc:
                if (isLogin()){
                    startActivity(new Intent(getActivity(), HomeHealthyAct.class));
                }else{
                    startLoginAct();
                }

                break;
            // A logged-in user's tap does nothing; only logged-out users get the login prompt.
            case R.id.tv_home_tip:
                if (TextUtils.isEmpty(getMemberId())) {
                    new AlertDialog(getActivity()).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent login = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(login, REQUEST_CODE_LOGIN);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
                break;
            // Both views open the same page with the last stored pregnancy response, which may
            // still be null.
            case R.id.ll_info_bg:
            case R.id.tv_week_ok:
                Intent intent2 = new Intent(getActivity(), PregnantTodayInfoAct.class);
                intent2.putExtra("PregnantInfo", pregnantInfo);
                startActivity(intent2);
                break;

            default:
                break;
        }
    }

    /**
     * The page opens only when all six permissions are already granted. Otherwise the dialog
     * explains why they are needed and asks for them.
     */
    private void initPermission() {
        if (
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
        ) {
            JYFWWebViewAct.actionStart(mContext,"https://service.example/apph5/index.html","");
        }else {
            new AlertDialog(getActivity()).builder().setTitle("温馨提示")
                    .setMsgClass("<font color='#FF0000'>陪诊需要您的位置权限，读写权限，以及通话网络状态移动网络信息和电话权限，用于匹配附近人员，上传资料，判断您手机网络状态以及与您及时的电话和网络沟通</font>")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requested through the activity with request code 1, so the result
                            // goes to the activity's onRequestPermissionsResult, not to this
                            // fragment.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.CALL_PHONE,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.ACCESS_NETWORK_STATE},
                                    1);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    /**
     * Loads the user profile, then opens the mini program with a query built from it. The progress
     * indicator is shown in onStart and hidden in onFinish.
     */
    private void startinitDate(HttpParams params) {
        OkGo.<JSONObject>post(HttpUrlCode.api_login_user_get)
                .tag("api_login_user_get")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onFinish() {
                        showProgess(false);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        if (!hasExist()) {
                            return;
                        }
                        try {
                            if (200 == object.getInt("return_code")) {
                                JSONArray list = object.getJSONArray("list");
                                if (list.length() > 0) {
                                    JSONObject userdate = list.getJSONObject(0);
                                    String GRVAIDA_AGE = userdate.getString("GRVAIDA_AGE");//年龄
                                    String GRVAIDA_NAME = userdate.getString("GRVAIDA_NAME");
                                    String GRVAIDA_PHONE = userdate.getString("GRVAIDA_PHONE");
                                    String GESTATION_DATE = userdate.getString("GESTATION_DATE");//预产期
                                    // Fields are joined in the order tel, age, name,
                                    // parturition_date. Only tel has no leading '&', so with phone
                                    // "P" and age "28" the result is "tel=P&age=28". Without a
                                    // phone it begins with "&age=".
                                    StringBuilder url = new StringBuilder();
                                    if (!StringUtils.isEmptyNULL(GRVAIDA_PHONE)){
                                        url.append("tel=");
                                        url.append(GRVAIDA_PHONE);
                                    }
                                    if (!StringUtils.isEmptyNULL(GRVAIDA_AGE)){
                                        url.append("&age=");
                                        url.append(GRVAIDA_AGE);
                                    }
                                    if (!StringUtils.isEmptyNULL(GRVAIDA_NAME)){
                                        url.append("&name=");
                                        url.append(GRVAIDA_NAME);
                                    }
                                    // The due date is passed through getCalendarbornmanual before
                                    // it is appended.
                                    if (!StringUtils.isEmptyNULL(GESTATION_DATE)){
                                        url.append("&parturition_date=");
                                        url.append(StringUtils.getCalendarbornmanual(GESTATION_DATE));
                                    }
                                    WXMiniPrgTools.jumpToMiniPrg(mContext,url.toString());
                                }else {
                                    WXMiniPrgTools.jumpToMiniPrg(mContext,"");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentInteractionListener fails at attach time, not
        // later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // These strings must match the tags given to each request. The banner request is tagged
        // "api_classInfoAppindex_url_1", which is not the name of its URL constant.
        OkGo.getInstance().cancelTag("API_GET_TODAY_PREGNANT_INFO");
        OkGo.getInstance().cancelTag("API_GET_TODAY_NEWS");
        OkGo.getInstance().cancelTag("API_GET_ORDER_VALID_TIME");
        OkGo.getInstance().cancelTag("api_classInfoAppindex_url_1");
        OkGo.getInstance().cancelTag("API_GET_ALL_UNREAD_MSG");
        OkGo.getInstance().cancelTag("API_CALL_CUSTOMER_SERVICE");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner autoplay runs only between onStart and onStop.
        bannerMid.startAutoPlay();
        pre_getUnreadMsg();
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerMid.stopAutoPlay();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void refreshFinished();

        void onGetUnreadMsg(Bundle bundle);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private boolean isGetPregnantInfoFreshFinished = false;
    private String pregnantInfo = null;

    /**
     * Without a logged-in member no request is sent, and the refresh counts as already finished.
     */
    private void readyGetpregnantInfo() {
        String memberId = BaseDoctorAplication.getMemberId();
        if (!TextUtils.isEmpty(memberId)) {
            HttpParams params = new HttpParams();
            params.put("memberId", memberId);

            getpregnantInfo(params);
        } else {
            isGetPregnantInfoFreshFinished = true;
        }
    }

    private void readyGettodayRecommendsListData() {
        HttpParams params = new HttpParams();
        params.put("memberId", "");
        params.put("pageSize", 10);
        params.put("startRow", startRow);
    }


    private void getpregnantInfo(HttpParams params) {
        OkGo.<JSONObject>post(HttpUrlCode.API_GET_TODAY_PREGNANT_INFO)
                .tag("API_GET_TODAY_PREGNANT_INFO")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        // Responses that arrive after hasExist() turns false are dropped before
                        // any view is touched.
                        if (!hasExist()) {
                            return;
                        }
                        Log.e("这个信息", object.toString());
                        try {
                            if (200 == object.getInt("return_code")) {
                                // Keeps the raw response as a string. It is passed to
                                // PregnantTodayInfoAct on tap and stays null until the first
                                // successful response.
                                pregnantInfo = object.toString();

                                int woman = object.getInt("woman");
                                // When isShow is 0 the views keep whatever they showed before.
                                if (object.getInt("isShow") != 0) {
                                    // woman 1 shows the pregnancy panel, 0 hides it, and 2 leaves
                                    // it as it is.
                                    if (1 == woman) {
                                        cl_home_pregnantInfo.setVisibility(View.VISIBLE);
                                        // 以下是孕期信息
                                        JSONArray listArray = object.getJSONArray("list");
                                        // Every item writes to the same views, so the last item in
                                        // list is what stays on screen. An empty list leaves the
                                        // previous texts.
                                        for (int i = 0; i < listArray.length(); i++) {
                                            JSONObject listItem = listArray.getJSONObject(i);
                                            // For example, gravidaweek 12 and gravidaday 3 give
                                            // "孕12周3天". A missing key throws and stops the views
                                            // after it from updating.
                                            tvHomePregnantDay.setText(String.format(Locale.SIMPLIFIED_CHINESE, "孕%d周%d天", listItem.getInt("gravidaweek"), listItem.getInt("gravidaday")));
                                            tvHomeBornDay.setText(String.format(Locale.SIMPLIFIED_CHINESE, "已孕%d天", listItem.getInt("firstday")));
                                            tv_home_tip.setText(String.format(Locale.SIMPLIFIED_CHINESE,"距离您的预产期还有%d天",listItem.getInt("lastday")));
                                            tvHomePregnantDayInfo.setText(listItem.getString("babyinfo"));
                                            tv_height.setText(listItem.getString("height"));
                                            tv_weight.setText(listItem.getString("weight"));
                                        }


                                    } else if (2 == woman) {
                                    } else if (0 == woman) {
                                        cl_home_pregnantInfo.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                MLog.e(TAG, object.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }
                });
    }


    private void getOrderRemainingDate(HttpParams params) {
        OkGo.<JSONObject>post(HttpUrlCode.API_GET_ORDER_VALID_TIME)
                .tag("API_GET_ORDER_VALID_TIME")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        if (!hasExist()) {
                            return;
                        }
                        try {
                            if (200 == object.getInt("return_code")) {
                                int orderstatus = object.getInt("orderstatus");
                                if (1 == orderstatus) {
                                    // The dialog shows only when orderstatus is 1 and the stored
                                    // flag is 1. An unset flag defaults to 1, so it shows until
                                    // the user taps cancel.
                                    if (1 == SPUtils.getInstance(mContext).getInt(SP_KEY_NOT_SHOW_ORDER_DATA_DIALOG, 1)) {
                                        String endDate = object.getString("endday");

                                        showHintOrderDate(endDate);
                                    }
                                }

                            } else {
                                MLog.e(TAG, object.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }
                });
    }

    /**
     * Value 1 (or absent) means show the order-expiry dialog; 0 means the user chose not to see it
     * again.
     */
    private static final String SP_KEY_NOT_SHOW_ORDER_DATA_DIALOG = "notShowOrderEndDayDailog";

    /**
     * Shows the expiry date returned as endday and offers a jump to the order list.
     */
    private void showHintOrderDate(String endDate) {
        new ComDialog(mContext, R.layout.dialog_order_time_himt, true, false) {
            @Override
            public void bindView(ComDialog dialog) {
                TextView tv_dl_endTime = findViewById(R.id.tv_dl_endTime);
                Button btn_dl_viewOrder = findViewById(R.id.btn_dl_viewOrder);
                Button btn_dl_cancel = findViewById(R.id.btn_dl_cancel);
                ImageView iv_close = findViewById(R.id.iv_close);

                tv_dl_endTime.setText(String.format("到期时间：%s", endDate));

                btn_dl_viewOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                        startActivity(intent);
                    }
                });

                btn_dl_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // Writing 0 turns the expiry dialog off for good. The close icon below
                        // only dismisses it, so it comes back on the next resume.
                        SPUtils.getInstance(NewHomeFragment.this.mContext).put(SP_KEY_NOT_SHOW_ORDER_DATA_DIALOG, 0);
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }.show();
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Skips loading once the fragment has no activity, because Glide.with(fragment) needs
            // an attached fragment.
            if (getActivity() != null) {
                // Valid only because setImages is given BannerItem objects. Passing plain URL
                // strings would throw ClassCastException here.
                BannerItem bannerItem = (BannerItem) path;
                Glide.with(NewHomeFragment.this)
                        .load(bannerItem.PIC_ADDRESS)
                        .into(imageView);
            }
        }

        @Override
        public ImageView createImageView(Context context) {
            RoundedImageView roundedImageView = new RoundedImageView(context);
            roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            roundedImageView.setCornerRadius(10);
            roundedImageView.mutateBackground(true);
            roundedImageView.setOval(false);
            roundedImageView.setTileModeX(Shader.TileMode.REPEAT);
            roundedImageView.setTileModeY(Shader.TileMode.REPEAT);

            return roundedImageView;
        }
    }


    /**
     * 获取中部Banner图
     */
    private void getProductProbeListBannerList(HttpParams params) {
        OkGo.<JSONObject>post(HttpUrlCode.api_getinfoappindex_url)
                .tag("api_classInfoAppindex_url_1")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                    }

                    // Runs after success and after error alike, so the order check always follows
                    // a banner load by 500 ms. Each onResume therefore ends with one
                    // getOrderRemainingDate call.
                    @Override
                    public void onFinish() {
                        // The no-argument Handler binds to the looper of the calling thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!hasExist()) {
                                    return;
                                }
                                HttpParams params = new HttpParams();
                                params.put("memberId", getMemberId());
                                getOrderRemainingDate(params);
                            }
                        }, 500);


                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        if (!hasExist()) {
                            return;
                        }
                        try {
                            //return_msg：接口调取成功与否提示字符串。
                            //return_code：200为接口调取成功，其他数值为失败。
                            //psychologyImageUrl：首页心理推荐图片。
                            if (200 == object.getInt("return_code")) {
                                // Cleared before the new rows are parsed. Each row must carry
                                // PIC_URL, PIC_NAME, PIC_ADDRESS, linkType and jumpType, or
                                // getString/getInt throws and the catch below shows the rows read
                                // before it.
                                MID_BANNER_ITEMS.clear();
                                JSONArray bannerListArray = object.getJSONArray("list");
                                for (int i = 0; i < bannerListArray.length(); i++) {
                                    JSONObject infoDic = bannerListArray.getJSONObject(i);
                                    BannerItem item = new BannerItem(infoDic.getString("PIC_URL"),
                                            infoDic.getString("PIC_NAME"),
                                            infoDic.getString("PIC_ADDRESS"),
                                            infoDic.getInt("linkType"),
                                            infoDic.getInt("jumpType"));

                                    // Only linkType 3 rows need productDic. For every other row
                                    // monitorListBean stays null, which is why the click handler
                                    // reads it only for linkType 3.
                                    if (3 == item.linkType) {//产品预览，需要商品信息
                                        JSONObject productDic = infoDic.getJSONObject("productDic");
                                        item.monitorListBean = new MonitorListBean();
                                        item.monitorListBean.setFactoryType(productDic.getString("factoryNO"));
                                        item.monitorListBean.setImageUrl(productDic.getString("picturePath"));
                                        item.monitorListBean.setImageLinkUrl(productDic.getString("detailPath"));
                                        item.monitorListBean.setRepertory(productDic.getInt("repertory"));
                                        item.monitorListBean.setImageTitle(productDic.getString("name"));
                                    }

                                    MID_BANNER_ITEMS.add(item);
                                }
                                // The list holds BannerItem objects, not URLs, so GlideImageLoader
                                // receives each BannerItem as its path and must cast it back.
                                bannerMid.setImages(MID_BANNER_ITEMS);
                                bannerMid.start();

                                String expertHintStr = "";
                                if (object.has("expertHintStr")) {
                                    expertHintStr = object.getString("expertHintStr");
                                }
                                String iconImageUrl = "";
                                if (object.has("expertIconImageUrl")) {
                                    iconImageUrl = object.getString("expertIconImageUrl");
                                }

                                // Unlike the two optional keys above, epidemicOnlineUrl and
                                // psychologyImageUrl are read with getString, so a response
                                // without them throws after the banner has already been started.
                                epidemicOnlineUrl = object.getString("epidemicOnlineUrl");
                                String mentalStatusImageUrl = object.getString("psychologyImageUrl");
                            } else {
                                MLog.e(TAG, object.getString("return_msg"));
                            }
                        } catch (Exception e) {
                            bannerMid.setImages(MID_BANNER_ITEMS).start();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        showToast(R.string.noNetWorkOrDateError);
                    }
                });
    }

    private String epidemicOnlineUrl;

    private boolean isReadingMsgCount = false;

    /**
     * Guards against a second call. onStart and onResume both call this; the flag is cleared
     * when the request ends.
     */
    private void pre_getUnreadMsg() {
        if (isReadingMsgCount) {
            return;
        }
        isReadingMsgCount = true;

        HttpParams httpParams = new HttpParams();
        httpParams.put("memberId", BaseDoctorAplication.getMemberId());
        httpParams.put("identifyphoneId", deviceId);
        httpParams.put("code", 1);
        OkGo.<JSONObject>post(HttpUrlCode.API_GET_ALL_UNREAD_MSG)
                .tag("API_GET_ALL_UNREAD_MSG")
                .params(httpParams)
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        if (200 == object.optInt("return_code") && mListener != null) {
                            Bundle counts = new Bundle();
                            for (String key : new String[]{"sysNewsCount", "heartMonitorNewsCount",
                                    "imageConsultNewsCount", "oagConsultNewsCount", "normalTIConsultUnreadCount"}) {
                                counts.putInt(key, object.optInt(key));
                            }
                            mListener.onGetUnreadMsg(counts);
                        }
                    }

                    @Override
                    public void onFinish() {
                        isReadingMsgCount = false;
                    }
                });
    }


    private void apiCallCustomService() {
        HttpParams params = new HttpParams();
        // The caller is the stored login account, or an empty string when none is stored.
        params.put("caller", SPUtils.getInstance(getActivity()).getString("LOGIN_ACCOUNT", ""));

        OkGo.<JSONObject>post(HttpUrlCode.API_CALL_CUSTOMER_SERVICE)
                .tag("API_CALL_CUSTOMER_SERVICE")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object = response.body();
                        try {
                            // On a code other than 200 the server's return_msg is shown as the
                            // toast.
                            if (200 == object.getInt("return_code")) {
                                showToast("呼叫成功，请等待接听00000的客服电话");
                            } else {
                                showToast(object.getString("return_msg"));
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
                        Toast.makeText(getActivity(), R.string.noNetWorkOrDateError, Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
