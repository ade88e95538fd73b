/*
 * Sets up process-wide services when the app process starts and then serves as a global access
 * point to them. onCreate stores the instance and application context in static fields. Only in
 * the main process, found by reading the process name from /proc, does it go on to configure the
 * HTTP client, image loader, settings objects and customer-service chat. Other helpers (config,
 * layout loader, injector, app manager, file cache) are created lazily on first request. Static
 * getters read login values from SPUtils, so they depend on onCreate having set the static
 * context.
 */
package com.pririria.zhdj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.pririria.zhdj.exception.NoSuchCommandException;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.logging.LoggingInterceptor;
import com.pririria.zhdj.mvc.command.CommandExecutor;
import com.pririria.zhdj.mvc.command.ICommand;
import com.pririria.zhdj.mvc.common.IResponseListener;
import com.pririria.zhdj.mvc.common.Request;
import com.pririria.zhdj.utils.ClickDateUtils;
import com.pririria.zhdj.utils.Injector;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.cache.FileCache;
import com.pririria.zhdj.utils.config.IConfig;
import com.pririria.zhdj.utils.config.PreferenceConfig;
import com.pririria.zhdj.utils.config.PropertiesConfig;
import com.pririria.zhdj.utils.db.entity.ProbeDevice;
import com.pririria.zhdj.utils.layoutloader.ILayoutLoader;
import com.pririria.zhdj.utils.layoutloader.LayoutLoader;
import com.pririria.zhdj.utils.log.MLog;
import com.pririria.zhdj.utils.verutils.AppUtils;
import com.pririria.zhdj.utils.verutils.SystemUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.EaseUiStateUtils;
import com.i12320.utilkit.log.UtilLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.map.geolocation.TencentLocationManager;

import edan.common.CrashHandler;
import edan.common.cache.DoctorSetting;
import edan.common.cache.History;
import edan.common.cache.PregSetting;
import edan.common.cache.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class BaseDoctorAplication extends Application {

    private static final String TAG = "BaseDoctorAplication";
    private static final String SYSTEMCACHE = "thinkandroid";
    /**
     * Selectors for getConfig; any value other than these two falls through to the properties
     * config.
     */
    public static final int PREFERENCECONFIG = 0;
    public static final int PROPERTIESCONFIG = 1;

    private DoctorSetting doctorSetting; //个人设置
    private PregSetting pregSetting; //孕周设置
    private History history; //历史记录
    private UserInfo userInfo; //用户信息

    /**
     * Read only by isNetworkAvailable; within this class it keeps its initial false.
     */
    private Boolean networkAvailable = false;
    /**
     * Both statics are assigned at the start of onCreate, so getApplication, getInstance and
     * getContext return null before then; every static preference getter below goes through
     * getContext.
     */
    private static BaseDoctorAplication application;
    private static Context context;
    private FileCache mFileCache;
    private Handler handler = null;
    private AppManager mAppManager;
    private BaseActivity currentActivity;
    private Injector mInjector;
    private IConfig mCurrentConfig;
    private ILayoutLoader mLayoutLoader;
    private static final String IDENTITYCOMMAND = "IdentityCommand";

    private TencentLocationManager mLocationManager;// 腾讯地图定位单例

    private List<Activity> activities = new ArrayList<Activity>();
    /**
     * The process counts as the main one only when its cmdline name equals this string, ignoring
     * case, so a name such as this one followed by ":remote" does not match.
     */
    private static final String PROCESS_NAME = "com.pririria.zhdj.app.activity";

    public String key = "YOUR_KEY";
    public boolean keyRight = true;

    /**
     * The getter returns this same list object, so callers that modify it change the shared state;
     * setDeviceMAC replaces the list as a whole.
     */
    private List<ProbeDevice> deviceMAC = new ArrayList<>();

    /**
     * Filled from the "deviceId" preference only during main-process start-up; setDeviceId changes
     * this field only and writes nothing to preferences.
     */
    private String deviceId = "";

    private int jpustIndex = 1;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate or any other code in the app runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.d(TAG, "onCreate()");
        // The statics are set before anything else because initOkHttp reads getContext for the
        // user agent and initInMainProcess reads getMemberId through it.
        application = this;
        context = getApplicationContext();
        /**初始化日志打印*/
        UtilLog.init(HttpUrlCode.DEBUG);
        // Every process of the app creates its own Application; processes other than the main one
        // stop after logging setup, so their settings getters return null.
        if (isAppMainProcess()) {
            //只在主进程初始化
            MLog.d(TAG, "主进程初始化!");
            // The HTTP client is configured before the rest of main-process setup.
            initOkHttp();
            initInMainProcess();
        }
    }

    /**
     * The four settings objects are created and then handed to AppConfig. ClickDateUtils gets the
     * stored member id, which is an empty string when nobody is logged in.
     */
    private void initInMainProcess() {
        doOncreate();
        initDeviceID();//初始化Deviced
        BaseDoctorAplication.initImageLoader(getApplicationContext());//初始化图片加载库
        userInfo = new UserInfo();
        pregSetting = new PregSetting();
        doctorSetting = new DoctorSetting();
        history = new History();
        edan.common.AppConfig.initUserInfo(userInfo); //初始化用户信息
        edan.common.AppConfig.initPregSetting(pregSetting);
        edan.common.AppConfig.initDoctorSetting(doctorSetting);
        edan.common.AppConfig.initHistory(history);
        initEaseMobKefu();
        ClickDateUtils.init(getMemberId());
    }

    //初始化MobPush配置
    public void initMob() {
        // The "isPushOpened" preference defaults to true, so push starts unless it was explicitly
        // turned off; when it is false, only stopMobPush runs and MobSDK is not initialized in
        // that call. onCreate does not call this method.
        if(SPUtils.getInstance(BaseDoctorAplication.this).getBoolean("isPushOpened", true)){
            MLog.i(TAG, "初始化MOB");
            MobSDK.init(this);
            startMobPush();
            setMobPushAlias();
        }else {
            stopMobPush();
        }

    }
    //开启mob推送
    public void startMobPush() {
        // Restarts only when push is stopped, so calling this again while push is running does
        // nothing.
        if(MobPush.isPushStopped()){
            MobPush.restartPush();
        }
    }
    //设置mob推送别名
    private void setMobPushAlias() {
        String mUserName = BaseDoctorAplication.getUserName();
        // With no stored login account the alias is left as it was.
        if(!TextUtils.isEmpty(mUserName)){
            MobPush.setAlias(mUserName);
        }
    }

    //关闭mob推送
    public void stopMobPush() {
        MobPush.stopPush();
    }

    //是否为主进程
    public boolean isAppMainProcess() {
        // Any doubt resolves to true: an empty or null process name, or any exception, makes the
        // process count as main, so full initialization runs.
        try {
            int pid = android.os.Process.myPid();
            String processName = getProcessName(pid);
            if (TextUtils.isEmpty(processName)) {
                return true;//默认返回True
            } else {
                return PROCESS_NAME.equalsIgnoreCase(processName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;//默认返回True

    }

    //获取进程名
    public static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline. trim also drops the trailing NUL padding
        // that cmdline can carry, because NUL is below the space character. Returns null on any
        // failure, and the reader is closed in every case.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/"
                    + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private void initEaseMob() {

    }

    private void initBDLocSdk() {

    }

    private void doOncreate() {

    }

    //初始化环信移动客服
    private void initEaseMobKefu() {
        // 初始化
        EaseUiStateUtils.getEaseUiStateUtils().init(this);
        // init returns true only on success; the UI layer is set up only after that.
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_APP_KEY");
        options.setTenantId("YOUR_TENANT_ID");
        // 初始化
        if (ChatClient.getInstance().init(this, options)) {
            //初始化成功后需要调用init(Context context)方法进行初始化
            UIProvider.getInstance().init(this);
        }
    }

    //初始化崩溃信息收集
    public void initCrash() {
        // Public and not called from onCreate, so crash collection is active only after a caller
        // invokes it.
        CrashHandler.getInstance().init(this);
    }

    //腾讯地图sdk
    public void initTXLocSdk() {
        // Until this is called, getLocationManager returns null.
        mLocationManager = TencentLocationManager.getInstance(this);

        // 设置坐标系为国测局坐标
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
    }

    public TencentLocationManager getLocationManager() {
        return mLocationManager;
    }

    /**
     * Finishes the activities in the local list, then all activities tracked by AppManager, then
     * ends the process.
     */
    public void exit() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        //移除所有的Activity
        AppManager.getAppManager().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    //初始化okhttp
    public void initOkHttp() {
        // 1.创建OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 2.OkHttpClient.Builder对象配置方法,可以是简单配置
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        interceptor.setPrintLevel(HttpUrlCode.OKGO_LOG);
        //log颜色级别，决定了log在控制台显示的颜色
        interceptor.setColorLevel(Level.INFO);
        // Two interceptors are chained: this logger is added first and the custom
        // LoggingInterceptor second, so they run in that order.
        builder.addInterceptor(interceptor);
        // 3.OkHttpClient.Builder对象参数配置
        //全局的读取超时时间
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        //使用sp保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        // loggable(false) keeps this interceptor from printing, whatever level is set.
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor.Builder()//构建者模式
                .loggable(false) //是否开启日志打印
                .setLevel(com.pririria.zhdj.logging.Level.BASIC) //打印的等级
                .log(android.util.Log.INFO) // 打印类型
                .request("Request") // request的Tag
                .response("Response")// Response的Tag
                .build();
        builder.addInterceptor(loggingInterceptor);
        // The client keystore and server certificate are opened from assets. If either open throws
        // an IOException, sslParams stays null and the builder keeps OkHttp's default socket
        // factory.
        HttpsUtils.SSLParams sslParams = null;
        try {
            sslParams = HttpsUtils.getSslSocketFactory(getAssets().open("client_cert_lib.bks"), "YOUR_KEYSTORE_PASSWORD", getAssets().open("server20231113.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sslParams != null) builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        // The header is built once at start-up and set globally. An example is "HD320APP
        // 1.2.0-120[NOT_LOGIN] (brand model;codename version baseos)". Because the account is read
        // now, it keeps the account stored at launch until initOkHttp runs again.
        HttpHeaders.setUserAgent(String.format(Locale.CHINA, "HD320APP %s-%s[%s] (%s %s;%s %s %s)", AppUtils.getAppVersionName(getContext()), AppUtils.getAppVersionCode(getContext()), SPUtils.getInstance(BaseDoctorAplication.this).get("LOGIN_ACCOUNT", "NOT_LOGIN"), SystemUtil.getDeviceBrand(), SystemUtil.getSystemModel(), SystemUtil.getSystemCodeName(), SystemUtil.getSystemVersion(), SystemUtil.getSystemBaseOs()));
        //强制使用不缓存模式
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)    //以下设置的所有参数是全局参数,同样的参数可以在请求的时候单独设置,
                .setRetryCount(2);  //单独设置参数会覆盖全局参数,不传则使用全局设置
    }

    public static BaseDoctorAplication getApplication() {
        return application;
    }

    public IConfig getPreferenceConfig() {
        return getConfig(PREFERENCECONFIG);
    }

    public IConfig getPropertiesConfig() {
        return getConfig(PROPERTIESCONFIG);
    }

    /**
     * Each call fetches the chosen config and overwrites mCurrentConfig, so getCurrentConfig
     * returns whichever type was requested last. loadConfig runs only when the config reports that
     * it is not yet loaded.
     */
    public IConfig getConfig(int config) {
        if (config == PREFERENCECONFIG) {
            mCurrentConfig = PreferenceConfig
                    .getPreferenceConfig(getApplicationContext());

        } else if (config == PROPERTIESCONFIG) {
            mCurrentConfig = PropertiesConfig
                    .getPropertiesConfig(getApplicationContext());

        } else {
            mCurrentConfig = (PropertiesConfig
                    .getPropertiesConfig(getApplicationContext()));

        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        return mCurrentConfig;
    }

    /**
     * Falls back to the preference config when no config has been requested yet.
     */
    public IConfig getCurrentConfig() {
        if (mCurrentConfig == null) {
            getPreferenceConfig();
        }
        return mCurrentConfig;
    }

    /**
     * Lazy: a loader passed to setLayoutLoader is kept, and setting null makes the next call fetch
     * the shared LayoutLoader again.
     */
    public ILayoutLoader getLayoutLoader() {
        if (mLayoutLoader == null) {
            mLayoutLoader = LayoutLoader.getInstance(this);
        }
        return mLayoutLoader;
    }

    public void setLayoutLoader(ILayoutLoader layoutLoader) {
        this.mLayoutLoader = layoutLoader;
    }

    /**
     * Same lazy pattern as getLayoutLoader: a value passed to setInjector is kept until it is
     * replaced or reset to null.
     */
    public Injector getInjector() {
        if (mInjector == null) {
            mInjector = Injector.getInstance();
        }
        return mInjector;
    }

    public void setInjector(Injector injector) {
        this.mInjector = injector;
    }

    public void registerCommand(String name,
                                Class<? extends ICommand> clazz) {
        CommandExecutor.getInstance().registerCommand(name, clazz);
    }

    /**
     * The resource id is resolved to its string, so registering by id or by that same string
     * targets one entry.
     */
    public void registerCommand(int resId,
                                Class<? extends ICommand> clazz) {
        registerCommand(getString(resId), clazz);
    }

    public void unregisterCommand(String key) {
        CommandExecutor.getInstance().unregisterCommand(key);
    }

    public void unregisterCommand(int resId) {
        unregisterCommand(getString(resId));
    }

    /**
     * Hands the request to the shared CommandExecutor queue under key; the listener receives the
     * result from there.
     */
    public void doCommand(String key, Request request,
                          IResponseListener responseListener, boolean showLoading, boolean showError) {
        try {
            // An unknown key is answered at once through responseListener.onFailure.
            CommandExecutor.getInstance().enqueueCommand(key, request,
                    responseListener);
        } catch (NoSuchCommandException e) {
            e.printStackTrace();
            responseListener.onFailure(e);
        }
    }

    /**
     * 获取系统缓存
     *
     * @return
     */
    public FileCache getFileCache() {
        // The cache is stored through the static instance, which is this same object once onCreate
        // has run; it is built once, in the directory named by SYSTEMCACHE.
        if (mFileCache == null) {
            FileCache.CacheParams cacheParams = new FileCache.CacheParams(this,
                    SYSTEMCACHE);
            application.setFileCache(new FileCache(cacheParams));
        }
        return mFileCache;
    }

    public void onActivityCreated(BaseActivity activity) {
        this.currentActivity = activity;
    }

    public void onActivityCreating(BaseActivity activity) {

    }

    public void setFileCache(FileCache mFileCache) {
        this.mFileCache = mFileCache;
    }

    /**
     * Null until setHandler is called.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Lazily caches the shared AppManager, which exitApp and doBack both use.
     */
    public AppManager getAppManager() {
        if (mAppManager == null) {
            mAppManager = AppManager.getAppManager();
        }
        return mAppManager;
    }

    public void exitApp(Boolean isExit) {
        getAppManager().AppExit(this, isExit);
    }

    public Boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void doBack() {
        getAppManager().finishActivity();
    }

    /**
     * Static, and called during main-process start-up before any image is loaded. Memory cache is
     * 2*1024*1024 = 2097152 bytes. Disk size is given as 50*1024*1024 = 52428800 bytes, with files
     * named by MD5 hash. LIFO loads the newest requests first. Thread priority is NORM_PRIORITY -
     * 2 = 3. Downloader timeouts are 5000 ms to connect and 30000 ms to read.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "com.zzm.app.image/Cache");// 获取到缓存的目录地址

        // 创建配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                // max width, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3)
                // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存路径
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout
                // (5 s), readTimeout (30 s)超时时间
                .writeDebugLogs()
                .build();
        // 全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

    public static Context getContext() {
        return context;
    }

    public static BaseDoctorAplication getInstance() {
        return getApplication();
    }

    /**
     * These four settings objects exist only after initInMainProcess; in any other process they
     * stay null.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public DoctorSetting getDoctorSetting() {
        return doctorSetting;
    }

    public PregSetting getPregSetting() {
        return pregSetting;
    }

    public History getHistory() {
        return history;
    }

    public List<ProbeDevice> getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(List<ProbeDevice> deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    /**
     * Returns "" when no member id is stored, which is the case right after logout.
     */
    public static String getMemberId() {
        return SPUtils.getInstance(BaseDoctorAplication.getContext()).get("MEMBER_ID", "");
    }

    private void initDeviceID(){
        // Defaults to an empty string when no device id has been saved.
        deviceId = SPUtils.getInstance(BaseDoctorAplication.this).getString("deviceId", "");
    }
    //设备唯一码
    public String getDeviceId_2() {
        return deviceId;
    }
    //设置设备唯一码
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Defaults to "" when absent, which makes setMobPushAlias skip the alias; getMemberName
     * defaults to "NOT_LOGIN" instead.
     */
    public static String getUserName() {
        return SPUtils.getInstance(BaseDoctorAplication.getContext()).get("LOGIN_ACCOUNT", "");
    }
    public static String getMemberName() {
        return SPUtils.getInstance(BaseDoctorAplication.getContext()).get("MEMBER_NAME", "NOT_LOGIN");
    }

    /**
     * Removes only MEMBER_ID and stops push. LOGIN_ACCOUNT, the user-agent header and the push
     * alias are left untouched, so getUserName still returns the old account.
     */
    public void logout() {
        SPUtils.getInstance(this).remove("MEMBER_ID");
        stopMobPush();
    }

}
