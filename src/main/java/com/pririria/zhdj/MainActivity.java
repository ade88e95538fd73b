package com.pririria.zhdj;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pririria.zhdj.app.activity.EdanMainActivity;
import com.pririria.zhdj.app.activity.LoginActivity;
import com.pririria.zhdj.app.activity.PregnantInfoActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.common.StringUtils;
import com.pririria.zhdj.config.HD320APPService;
import com.pririria.zhdj.eventbus.EventBusMsg;
import com.pririria.zhdj.eventbus.MsgEnum;
import com.pririria.zhdj.factory.HDBaseWhiteActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.mobpush.PlayloadDelegate;
import com.pririria.zhdj.my.device_activation.BarCodeScanActivity;
import com.pririria.zhdj.my.order.OderRenewalAct;
import com.pririria.zhdj.navigation_tabbar.TabView;
import com.pririria.zhdj.navigation_tabbar.TabViewChild;
import com.pririria.zhdj.oag_consult.OAG_ConsultFragment;
import com.pririria.zhdj.permission.PermissionsLogUtils;
import com.pririria.zhdj.permission.writeseting.SettingsCompat;
import com.pririria.zhdj.update.UpdateTool;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.db.entity.ListEntity;
import com.pririria.zhdj.utils.db.entity.ProbeDevice;
import com.pririria.zhdj.utils.log.MLog;
import com.pririria.zhdj.utils.netstate.NetWorkUtil;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.pririria.zhdj.view.WaterRipplesView;
import com.pririria.zhdj.view.iosdialog.AlertDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import luckcome.LuckComeAct_V3;
import luckcome.entity.PregnantEntity;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Main tab host. It also runs the "立即监测" flow: login, then the order check, then device or
 * permission checks, then the monitoring screen.
 */
public class MainActivity extends HDBaseWhiteActivity implements NewHomeFragment.OnFragmentInteractionListener,
        OAG_ConsultFragment.OnOAG_ConsultFMListener, EasyPermissions.PermissionCallbacks {

    public static final String PUSH_FLAG = "pushFlag";
    private static final String TAG = "MainActivity";
    public static final String UNREAD_BROADCAST = "action_Unread_broadcast";

    /**
     * These must be granted before the Bluetooth monitoring path runs.
     */
    public static final String[] permsLD = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION};

    private LinearLayout ll_OAGDoc;
    WaterRipplesView wave;
    private List<TabViewChild> tabViewChildList = new ArrayList<>();
    private static final String SP_KEY_IS_SHOW_MONI_PROMPT_DIALOG = "isShowMoniPromptDialog";
    //权限判断
    private static final int RC_STORE_AND_PHONE = 1;
    private static final int RC_LOCATION = 37;
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;

    private static final int BLUETOOTH_DISCOVERABLE_DURATION = 250;
    private TabView tabView;
    private boolean isCancelOrderDayHints = false;
    private boolean isCancelWriteSet = false;

    /**
     * Request code for the scan screen whose result carries the device serial.
     */
    private static final int REQUEST_CODE_SCAN_QRCODE = 1011;
    private String usDevicesId;//当前用户绑定过的设备
    private String pregnantInfo;//当前用户的孕妇信息
    private List<ProbeDevice> orderListForBind;//可以绑定设备的订单列表
    /**
     * Request code for returning from the system location settings screen.
     */
    private static final int REQUEST_CODE_OPEN_GPS = 0x105;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabView = (TabView) findViewById(R.id.tabView);
        TabViewChild homeTabViewChild = new TabViewChild(R.mipmap.home_on, R.mipmap.home_off,
                "主页", NewHomeFragment.newInstance("首页"));
        TabViewChild consultTabViewChild = new TabViewChild(R.mipmap.ic_medical_color, R.mipmap.ic_medical_gray,
                "立即监测", OAG_ConsultFragment.newInstance());
        TabViewChild myTabViewChild = new TabViewChild(R.mipmap.my_on, R.mipmap.my_off,
                "我的", MyFragment.newInstance());
        tabViewChildList.add(homeTabViewChild);
        tabViewChildList.add(consultTabViewChild);
        tabViewChildList.add(myTabViewChild);
        // Set before the children are attached, so the home tab is the one selected first.
        tabView.setTabViewDefaultPosition(0);
        tabView.setTabViewChild(tabViewChildList, getSupportFragmentManager());
        tabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int viewId, int position, ImageView iconFlag, TextView textFlag) {
                // All three tabs currently use the same status bar colour and light icons. The
                // cases are kept separate per position.
                switch (position){
                    case 0:
                        setStatusBarColor(com.luck.picture.lib.R.color.white, true, 0.3f);
                        break;
                    case 1:
                        setStatusBarColor(com.luck.picture.lib.R.color.white, true, 0.3f);
                        break;
                    case 2:
                        setStatusBarColor(com.luck.picture.lib.R.color.white, true, 0.3f);
                        break;
                }
            }
        });
        new UpdateTool(this).startUpdate(true, false);
        initData();
        requiresPermission();

        findViewById(R.id.iv_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoniPromptDialog();
            }
        });

        // Restores opt-outs saved in earlier sessions, so "不再提醒" outlasts the process.
        isCancelWriteSet = SPUtils.getInstance(this).getBoolean("IS_CANCEL_WRITE_SET", false);
        isCancelOrderDayHints = (boolean) SPUtils.getInstance(this).getBoolean("IS_CANCEL_ORDER_DAY", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the push that reused this
        // activity rather than the one that first created it.
        setIntent(intent);
        dealPushResponse(intent);
    }

    private void dealPushResponse(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            new PlayloadDelegate().playload(this, bundle);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart. Starting a service that is already running only delivers another
        // start command to it.
        startService(new Intent(this, HD320APPService.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode) == KeyEvent.KEYCODE_VOLUME_UP) {// 增加声音
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {// 减少声音
                    event.getAction();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /**
         * 将结果转发给EasyPermissions
         */
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 拒绝授权，并且不再提醒，显示一个对话框，引导用户到应用设置页面手动授权
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("需要权限")
                    .setRationale("使用本软件需要电话与存储权限，请到设置界面打开相应的权限。")
                    .setPositiveButton("去设置")
                    .setNegativeButton("取消")
                    .build()
                    .show();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    private void requiresPermission() {
        // Asks for the whole set whenever any permission in PermissionsLogUtils.PERMISSIONS is
        // missing.
        if (!EasyPermissions.hasPermissions(this, PermissionsLogUtils.PERMISSIONS)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this
                    , RC_STORE_AND_PHONE, PermissionsLogUtils.PERMISSIONS)
                    .setRationale("使用本软件需要电话权限与存储权限，请允许，否则某些功能无法正常使用！")
                    .setPositiveButtonText("下一步")
                    .setNegativeButtonText("取消")
                    .setTheme(android.R.style.Theme_Material_Light_Dialog)
                    .build());
        }
    }

    @Override
    public void onGetUnreadMsg(Bundle msg) {
        // Missing keys count as 0, so a partial bundle clears the badges it does not carry.
        sysNewsCount = msg.getInt("sysNewsCount", 0);
        heartMonitorNewsCount = msg.getInt("heartMonitorNewsCount", 0);
        imageConsultNewsCount = msg.getInt("imageConsultNewsCount", 0);
        oagConsultNewsCount = msg.getInt("oagConsultNewsCount", 0);
        normalTIConsultUnreadCount = msg.getInt("normalTIConsultUnreadCount", 0);
        // Tab 0 is home and shows the sum of system and heart-monitor unread counts. Tab 1 is the
        // monitoring tab.
        tabView.setBadgeCount(0, sysNewsCount + heartMonitorNewsCount);
        tabView.setBadgeCount(1, oagConsultNewsCount);
        tabView.setBadgeCount(3, normalTIConsultUnreadCount);
        sendOAGUnreadMsg(oagConsultNewsCount);
        //图标提示
        ShortcutBadger.applyCount(this, sysNewsCount + heartMonitorNewsCount + imageConsultNewsCount);
    }

    @Override
    public void onOagUnreadMsg(int oagConsultNewsCount) {
        this.oagConsultNewsCount = oagConsultNewsCount;
        tabView.setBadgeCount(1, oagConsultNewsCount);
        // The launcher badge is recomputed here from the stored counts plus the new consult count.
        ShortcutBadger.applyCount(this, sysNewsCount + heartMonitorNewsCount + normalTIConsultUnreadCount + this.oagConsultNewsCount);
    }

    private void sendOAGUnreadMsg(int count) {
        EventBusMsg eventBusMsg = new EventBusMsg<>();
        Bundle bundle = new Bundle();
        bundle.putInt("oagConsultNewsCount", count);
        eventBusMsg.param = bundle;
        eventBusMsg.messageEnum = MsgEnum.UPDATE_OAG_UNREAD_MSG;
        // Sticky, so a subscriber that registers after this post still receives the latest count.
        EventBus.getDefault().postSticky(eventBusMsg);
    }

    @Override
    public void refreshFinished() {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    private int sysNewsCount;
    private int heartMonitorNewsCount;
    private int imageConsultNewsCount;
    private int oagConsultNewsCount;
    private int normalTIConsultUnreadCount;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showMoniPromptDialog() {
        // Defaults to false, so the prompt shows until the user ticks "don't ask again" and
        // confirms.
        boolean isShow = SPUtils.getInstance(this).getBoolean(SP_KEY_IS_SHOW_MONI_PROMPT_DIALOG, false);
        if (!isShow) {
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_launcher)
                    .limitIconToDefaultSize() // limits the displayed icon size to 48dp
                    .title("温馨提示")
                    .content("进行胎心监护时，为确保胎心监护数据的完整性，请不要切换到其他APP或退出胎心监护页面！")
                    .positiveText(R.string.confirm)
                    .onPositive((dialog, which) -> {
                        // The preference is written only on confirm. Dismissing the dialog any
                        // other way neither stores the choice nor starts monitoring.
                        SPUtils.getInstance(this).put(SP_KEY_IS_SHOW_MONI_PROMPT_DIALOG, dialog.isPromptCheckBoxChecked());
                        onFlatMoni();
                    })
                    .checkBoxPromptRes(R.string.dont_ask_again, false, null)
                    .show();
        } else {
            onFlatMoni();
        }
    }

    private void onFlatMoni() {
        // A null or empty member id is treated as not logged in.
        String memberId = (String) SPUtils.getInstance(this).get("MEMBER_ID", null);
        if (StringUtils.isEmpty(memberId)) {
            new AlertDialog(this).builder().setTitle("温馨提示")
                    .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        } else {
            HttpParams params = new HttpParams();
            // Only the first 50 orders from row 0 are requested.
            params.put("pageSize", 50);
            params.put("startRow", 0);
            params.put("memberId", getMemberId());
            getproductDate(params);
        }
    }

    private int isForceCheck = 1;

    private  String sreiaNo ="";

    /**
     * 获取设备订单
     *
     * @param params
     */
    private void getproductDate(HttpParams params) {
        if (NetWorkUtil.isNetworkConnected(this)) {
            PostRequest postRequest = OkGo.post(HttpUrlCode.api_getorderlist_url).tag("api_getorderlist_url");
            postRequest.params(params);
            postRequest.execute(new com.pririria.zhdj.utils.okgohttp.JsonCallback() {
                @Override
                public void onStart(Request<JSONObject, ? extends Request> request) {
                    showProgess(true);
                }

                @Override
                public void onSuccess(Response<JSONObject> response) {
                    showProgess(false);
                    // The response can arrive after the activity has gone, and the dialogs below
                    // need a live window. The progress indicator is hidden before this check, so
                    // it is cleared either way.
                    if (isDestroyed()) {
                        return;
                    }
                    JSONObject object = response.body();
                    try {
                        int code = object.getInt("return_code");
                        // The order of checks matters. isForceCheck 0 skips every order check.
                        // Otherwise an expired order (0) comes first, then no purchase (2), then
                        // an incomplete profile ("11"). Only after those does the renewal reminder
                        // apply.
                        if (200 == code) {
                            int orderstatus = object.getInt("orderstatus");
                            // Stored in the field because checkSNAndJump, saveAuthorDeviceMac and
                            // jumpToMonitorAct all read it later. The default of 1 means the
                            // checks are enforced until the server says otherwise.
                            isForceCheck = object.getInt("isForceCheck");
                            if(isForceCheck ==0){
                                checkSNAndJump(object);
                            }else{
                                if (orderstatus == 0) {//订单已过期
                                    showOverdueDialog("<font color='#FF0000'>您购买的产品已超过使用有效期,需续租或重新购买才能使用才能使用。可在当前页面选择产品进行购买，如有疑问请联系客服0731-12320</font>");
                                } else if (2 == orderstatus) {//未购买产品
                                    showOverdueDialog("<font color='#FF0000'>您还没有购买产品,请先购买产品才能进行胎心监护测试哦。\n可在当前页面选择产品进行购买。</font>");
                                } else if ("11".equals(object.getString("isupdate"))) {//判断用户是否更新过档案
                                    showCreateInfoDialog();
                                } else {
                                    String orderDay = object.getString("orderday");
                                    // An orderday of "-1" means no renewal reminder is due. Any
                                    // other value is shown to the user as the remaining time.
                                    if ("-1".equals(orderDay)) {
                                        checkSNAndJump(object);
                                    } else {
                                        // When the user has chosen "不再提醒", the reminder is skipped
                                        // and monitoring goes ahead directly.
                                        if (!isCancelOrderDayHints) {
                                            showOrderRenewDialog(object, orderDay);
                                        } else {
                                            checkSNAndJump(object);
                                        }
                                    }
                                }
                            }

                        } else {
                            showToast(object.getString("return_msg"));
                        }
                    } catch (JSONException e) {
                        showProgess(false);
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
        } else {
            showToast("未连接到互联网，请检查网络配置。");
        }
    }

    private void showOrderRenewDialog(JSONObject object, String orderDay) {
        new MaterialDialog.Builder(this)
                .title("设备即将到期")
                .content(String.format("您的设备使用时间只剩余%s，请问需要续租吗？", orderDay))
                .negativeText("算了")
                .positiveText("去续租")
                .neutralText("不再提醒")
                .onPositive((dialog, which) -> startActToRenewal(object))
                .onNeutral((dialog, which) -> {
                    // Persisted so that later launches skip the reminder too. Monitoring still
                    // goes on after this choice.
                    isCancelOrderDayHints = true;//用户不再提醒后续就不再执行
                    SPUtils.getInstance(this).put("IS_CANCEL_ORDER_DAY", isCancelOrderDayHints);
                    checkSNAndJump(object);
                })
                .onNegative((dialog, which) -> checkSNAndJump(object))
                .show();
    }

    //用户未完善个人资料
    private void showCreateInfoDialog() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder()
                .setMsgClass("<font color='#FF0000'>为了给您带来更准确的医疗服务，请您务必先填写真实的孕妈资料在进行胎心监护测试哦~</font>")
                .setPositiveButton("资料填写", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, PregnantInfoActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    private void showOverdueDialog(String msgClass) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder().setMsgClass(msgClass)
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void checkSNAndJump(JSONObject object) {
        try {
            pregnantInfo = object.getString("gravidamap");
            JSONArray jsonArray = object.getJSONArray("list");
            // Every call replaces the device list and usDevicesId, so a later step never sees
            // devices from an earlier response.
            saveAuthorDeviceMac(jsonArray);//处理用户绑定过的设备
            // Type "00" goes to the Edan page, which needs overlay permission first. Any other
            // type takes the Bluetooth path, which needs location permission.
            if ("00".equals(object.getString("factoryNoType"))) {
                if (!SettingsCompat.canDrawOverlays(this)) {
                    openOverlaysSetting();
                    // Stops here, and the user has to start monitoring again after granting
                    // overlay permission.
                    return;
                }
                //跳转至Edan测量页面
                startActivity(new Intent(this, EdanMainActivity.class));
            } else {
                if (EasyPermissions.hasPermissions(this, permsLD)) {
                    // An empty device list blocks monitoring only when the check is forced. With
                    // isForceCheck 0, an empty list goes on to the GPS check.
                    if (jsonArray.length() == 0 && isForceCheck == 1) {
                        new MaterialDialog.Builder(this)
                                .negativeText("确定")
                                .content("您没有绑定设备或未购买胎心产品，请与客服联系进行设备绑定或购买胎心监护产品(0731-12320)")
                                .show();
                    } else {
                        // From Android M on, Bluetooth scanning needs location switched on. Only
                        // the GPS provider is checked here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                            new MaterialDialog.Builder(this)
                                    .title("提示")
                                    .content("当前手机扫描蓝牙需要打开定位功能，才能进行蓝牙搜索。")
                                    .negativeText(R.string.Cancel)
                                    .positiveText(R.string.confirm)
                                    .canceledOnTouchOutside(false)
                                    .onPositive((dialog, which) ->
                                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                                    REQUEST_CODE_OPEN_GPS))
                                    .show();
                        } else {
                            startConnectBT();
                        }
                    }
                } else {
                    // RC_LOCATION separates this request from the phone and storage request in the
                    // permission callbacks.
                    EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, RC_LOCATION, permsLD)
                            .setRationale("连接监护设备需要开启定位权限用来连接蓝牙设备，请允许，否则无法连接监护设备")
                            .setPositiveButtonText("下一步")
                            .setNegativeButtonText("取消")
                            .setTheme(android.R.style.Theme_Material_Light_Dialog)
                            .build());

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            // If the location service is missing, location counts as off, so the prompt to open
            // settings is shown.
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * @param object
     * @Des 跳转到续租页面
     */
    private void startActToRenewal(JSONObject object) {
        try {
            JSONArray jsonArray = object.getJSONArray("list");
            if (jsonArray.length() > 0) {
                // Renewal uses the last order in the list.
                JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                ListEntity in = new ListEntity();
                in.setTv01(jsonObject1.getString("PACKAGE_NAME"));//产品名称
                in.setTv02(jsonObject1.getString("START_TIME") + " 至 " + jsonObject1.getString("END_TIME"));//使用时间
                in.setTv03(jsonObject1.getString("PACKAGE_PRICE"));
                in.setTv04(jsonObject1.getString("DEPOSIT"));//设备押金
                in.setTv05(jsonObject1.getString("PRICE"));//产品价格
                in.setTv06(jsonObject1.getString("ORDER_NUMBER"));// 订单号
                in.setTv07(jsonObject1.getString("RECEIVER_ADDRESS"));//邮寄地址
                in.setTv08(jsonObject1.getString("RECEIVER_NAME"));// 收货人姓名
                in.setTv09(jsonObject1.getString("RECEIVER_TETLPHONE"));//收货人电话
                in.setTv010(jsonObject1.getString("userName"));
                in.setTv011(jsonObject1.getString("EQU_PHOTO_URL"));//设备图片
                in.setTv012(jsonObject1.getString("factoryNoType"));
                in.setInt01(jsonObject1.getInt("STATUS"));// 订单状态
                in.setTv013(jsonObject1.getString("PACKAGE_ID"));//产品id
                in.setDoubble01(jsonObject1.getDouble("sumgoodsdeposit"));
                Intent intent = new Intent(this, OderRenewalAct.class);
                intent.putExtra("OrderInfo", in);
                startActivity(intent);
            } else {
                showToast("没有订单，请先购买产品！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存用户绑定的设备
     *
     * @param jsonArray
     */
    private void saveAuthorDeviceMac(JSONArray jsonArray) throws JSONException {
        // This is the app-wide device list, and it is cleared before it is refilled, so after this
        // call it holds only the entries in this response.
        List<ProbeDevice> deviceList = BaseDoctorAplication.getInstance().getDeviceMAC();
        deviceList.clear();
        StringBuilder stringBuilder = new StringBuilder();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ProbeDevice deviceMacEntity = new ProbeDevice("");
            deviceMacEntity.setEquip_id(jsonObject.getString("Equip_id"));
            // A per-device isForceCheck overrides the field, and the last non-null one wins.
            // Entries with a null value take whatever the field holds at that point. For example,
            // with the field at 1 and entries [null, 0, 1], the devices get 1, 0 and 1, and the
            // field ends at 1.
            if (jsonObject.isNull("isForceCheck"))
                deviceMacEntity.setIsForceCheck(isForceCheck);
            else {
                isForceCheck = jsonObject.getInt("isForceCheck");
                deviceMacEntity.setIsForceCheck(isForceCheck);
            }
            deviceList.add(deviceMacEntity);
            // Empty ids are left out of the comma-separated string. For example, ids "A", "" and
            // "B" give "A,B".
            if (!StringUtils.isEmptyNULL(deviceMacEntity.getEquip_id())) {
                if (stringBuilder.length() > 0)
                    stringBuilder.append(",");
                stringBuilder.append(deviceMacEntity.getEquip_id());
            }
        }
        BaseDoctorAplication.getInstance().setDeviceMAC(deviceList);
        usDevicesId = stringBuilder.toString();
        MLog.i(TAG, "保存设备：" + stringBuilder.toString() + "isForceCheck=" + isForceCheck);
    }

    private void openOverlaysSetting() {
        new MaterialDialog.Builder(this)
                .title("需要开启悬浮窗权限")
                .content(R.string.openOverlaysSettingText, true)
                .positiveText("去设置")
                .negativeText("取消").canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> SettingsCompat.manageDrawOverlays(MainActivity.this)).show();

    }

    /**
     * 连接设备--立即监测
     */
    public void startConnectBT() {
        jumpToMonitorAct();
    }

    private void jumpToMonitorAct() {
        //判断是否绑定胎心设备
        if(StringUtils.isEmptyNULL(usDevicesId) && isForceCheck==1){
            new MaterialDialog.Builder(this)
                    .positiveText("扫码绑定")
                    .negativeText("取消")
                    .content("您没有绑定胎心设备，请联系客服绑定或自行扫码绑定胎心设备")
                    .onPositive((dialog, which) -> {
                        showProgess(true);
                        HttpParams params = new HttpParams();
                        params.put("memberId", getMemberId());
                        getOrderListForBindProbe(params);
                    })
                    .show();
            return;
        }
        // pregnantInfo is the raw "gravidamap" string that checkSNAndJump set on the way here.
        PregnantEntity pregnantEntity = new Gson().fromJson(pregnantInfo, PregnantEntity.class);
        Intent intent = new Intent(this, LuckComeAct_V3.class);
        intent.putExtra("pregnantInfo", pregnantEntity);
        intent.putExtra("USDeviceIds", usDevicesId);
        intent.putExtra("isForceCheck", isForceCheck);
        startActivity(intent);
    }

    private void getOrderListForBindProbe(HttpParams params) {
        if (NetWorkUtil.isNetworkConnected(this)) {
            PostRequest postRequest = OkGo.post(HttpUrlCode.API_GET_VALID_ORDER_LIST).tag("API_GET_VALID_ORDER_LIST");
            postRequest.params(params);
            postRequest.execute(new com.pririria.zhdj.utils.okgohttp.JsonCallback() {
                @Override
                public void onStart(Request<JSONObject, ? extends Request> request) {
                }

                @Override
                public void onSuccess(Response<JSONObject> response) {
                    // Hidden here because this callback's onStart and onFinish do not touch the
                    // progress indicator. The dialog button shows it before the request.
                    showProgess(false);
                    if (isDestroyed()) {
                        return;
                    }
                    JSONObject object = response.body();
                    try {
                        int code = object.getInt("return_code");
                        if (200 == code) {
                            JSONArray jsonArray = object.getJSONArray("list");
                            if (jsonArray.length() == 0) {
                                showNoOrderDialog();
                            } else {
                                Gson gson = new Gson();
                                // Rebuilt on every fetch and kept in a field, so binding after the
                                // scan can match the scanned serial against these orders.
                                orderListForBind = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    orderListForBind.add(gson.fromJson(jsonArray.getString(i), ProbeDevice.class));
                                }
                                //拿到数据后再去扫描
                                startScanAct();
                            }
                        } else {
                            showToast(object.getString("return_msg"));
                        }
                        showProgess(false);
                    } catch (JSONException e) {
                        showProgess(false);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onError(Response<JSONObject> response) {
                    super.onError(response);
                    showProgess(false);
                    showToast(R.string.noNetWorkOrDateError);
                }
            });
        } else {
            showProgess(false);
            showToast("未连接到互联网，请检查网络配置。");
        }
    }

    //显示没有订单弹窗
    private void showNoOrderDialog() {
        new MaterialDialog.Builder(this)
                .negativeText("确定")
                .content("您还没有购买胎心设备，请先购买再进行设备绑定。")
                .show();
    }

    private void startScanAct() {
        Intent intent = new Intent(this, BarCodeScanActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN_QRCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_QRCODE && resultCode == RESULT_OK && data != null) {
            String qrCode = data.getStringExtra("QRCode");
            ProbeDevice order = orderListForBind.get(0);
            for (ProbeDevice device : orderListForBind) {
                if (getFactoryNoFromSreiaNo(qrCode).equals(device.getFactoryNO())) order = device;
            }
            bindProbeByuser(qrCode, order);
        }
    }

    //绑定设备
    private void bindProbeByuser(String sreiaNo, ProbeDevice orderNoEntity) {
        // Both the order number and its factory number are needed. The factory number is compared
        // with the scanned serial's type, and the order number is sent to the server.
        if (TextUtils.isEmpty(orderNoEntity.getORDER_NUMBER()) || TextUtils.isEmpty(orderNoEntity.getFactoryNO())) {
            showToast("没有订单号或设备类型，无法绑定");
            return;
        }
        // Binding is sent only when the order's device type matches the type derived from the
        // scanned serial.
        if (orderNoEntity.getFactoryNO().equals(getFactoryNoFromSreiaNo(sreiaNo))) {
            HttpParams params = new HttpParams();
            params.put("sreiaNo", sreiaNo);
            params.put("memberId", getMemberId());
            params.put("orderNo", orderNoEntity.getORDER_NUMBER());
            api_bindProbeByUser(params);
        } else {
            showToast("购买的套餐设备类型和要绑定的设备类型不一致，请重新扫描！");
        }
    }

    //区分sreiaNo
    private String getFactoryNoFromSreiaNo(String sreiaNo) {
        if (TextUtils.isEmpty(sreiaNo)) return "";
        // A serial containing "EFM" in any case maps to "01", and any other non-empty serial maps
        // to "00". For example, "efm123" gives "01" and "X9" gives "00". An empty serial gives "",
        // which never matches, because bindProbeByuser rejects an empty factory number first.
        return sreiaNo.toUpperCase().contains("EFM") ? "01" : "00";
    }

    //上传订单号与胎心盒sn信息
    private void api_bindProbeByUser(HttpParams params) {
        // Progress is shown in onStart and hidden in onFinish, so it is cleared on success,
        // failure and parse errors alike.
        PostRequest<JSONObject> postRequest = OkGo.<JSONObject>post(HttpUrlCode.API_BIND_PORBE_BY_USER).tag("API_ACTIVATION_PROBE");
        postRequest.params(params);
        postRequest.execute(new com.pririria.zhdj.utils.okgohttp.JsonCallback() {
            @Override
            public void onStart(Request<JSONObject, ? extends Request> request) {
                showProgess(true);
            }

            @Override
            public void onSuccess(Response<JSONObject> response) {
                JSONObject obj = response.body();
                try {
                    // Checked inside the try because the success dialog needs a live activity
                    // window.
                    if (isDestroyed()) {
                        return;
                    }
                    int code = obj.getInt("return_code");
                    if (200 == code) {
                        new MaterialDialog.Builder(MainActivity.this)
                                .customView(R.layout.dialog_bind_probe_successful, false)
                                .positiveText("好的")
                                .show();
                    } else {
                        showToast(obj.getString("return_msg"));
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
                Toast.makeText(MainActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void initData() {
    }


}
