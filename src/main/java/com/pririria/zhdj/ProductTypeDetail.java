/*
 * Shows a product's web detail page and lets a logged-in member buy one of its packages, either by
 * picking from a server-fetched list or by scanning a code. onCreate reads the product from the
 * intent, starts the package-list request and loads the product page into the WebView. The reply
 * is flattened into mGoodDatas, which the selection dialog reads; confirming a row hands that
 * package's JSON to ProductdetailActivity. A scanned code either refetches the list for a hospital
 * and pops the dialog open, or fetches one package and opens the detail screen directly. A second
 * button asks the server to place a customer-service call to the member.
 */
package com.pririria.zhdj;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pririria.zhdj.app.activity.ProductdetailActivity;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.entity.GoodsEntity;
import com.pririria.zhdj.entity.MonitorListBean;
import com.pririria.zhdj.factory.HDBaseWhiteActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.my.device_activation.BarCodeScanActivity;
import com.pririria.zhdj.player.ttswebplayer.APIWebviewTBS;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.pririria.zhdj.view.ShopTagRecyclerDiglog;
import com.pririria.zhdj.view.iosdialog.AlertDialog;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductTypeDetail extends HDBaseWhiteActivity implements View.OnClickListener {
    /**
     * Product from the "productData" extra: its factory type keys the list request, its image URL
     * heads the dialog and its stock is copied onto each package row.
     */
    private MonitorListBean productDatas;
    private WebView webView;
    private ProgressBar progressBar;
    private Button btn_buy_now;
    private TextView ib_Presale_call;

    /**
     * Launches the scan screen from startScanAct; its result is handled by the callback set up in
     * registerForActResult.
     */
    private ActivityResultLauncher<Intent> goodscodeScanResult;
    private static final int REQUEST_CODE_SCAN_HOSP_PACKAGE = 1013;//扫描医院的套餐
    private static final int REQUEST_CODE_SCAN_GOODS = 1012;//扫描商品
    /**
     * Flat list of group header rows (view type 1), each followed by its package rows (view type
     * 0). A dialog position indexes straight into it.
     */
    private List<GoodsEntity> mGoodDatas = new ArrayList<>();
    /**
     * Built on the first showProductSelectDialog call and reused afterwards, together with
     * builder.
     */
    private ShopTagRecyclerDiglog shopTagRecyclerDiglog;
    private ShopTagRecyclerDiglog.Builder builder;
    /**
     * Hospital name from the latest package-list reply. It becomes an empty string when that reply
     * has no hospName key.
     */
    private String packageHospName;
    /**
     * Product introduction text. It is overwritten only by a reply that carries an introduceStr
     * key, so an older value can outlive later replies.
     */
    private String introduceStr;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_type_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // The screen cannot work without extras, so a missing bundle fails at once with an
        // exception.
        if (bundle == null) {
            throw new RuntimeException("没有传入数据");
        }
        APIWebviewTBS.getAPIWebview().initTBSActivity(this);
        productDatas = (MonitorListBean) bundle.getSerializable("productData");
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview_wechat);
        ib_Presale_call = findViewById(R.id.ib_Presale_call);
        btn_buy_now = findViewById(R.id.btn_buy_now);

        btn_buy_now.setOnClickListener(this);
        ib_Presale_call.setOnClickListener(this);
        // Both the list request and the page load need productDatas, so a missing extra skips
        // them. The buy button then only reports that no data was fetched, since the list stays
        // empty.
        if (productDatas != null) {
            //通过服务器获取商品列表，而不通过在本地获取！
            pre_getProductPackageList(null);
            //加载内嵌的网页
            loadWebvieUrl(productDatas.getImageLinkUrl());
        }
        registerBaseBroadcast();
        // Must stay in onCreate: AndroidX's registerForActivityResult throws if called after the
        // activity has started.
        registerForActResult();
    }

    private void pre_getProductPackageList(String packageId){
        // A null packageId requests the product's plain package list. A scanned hospital ID is
        // sent as hospId and also makes the reply open the dialog by itself.
        HttpParams params = new HttpParams();
        params.put("factoryNO", productDatas.getFactoryType());
        params.put("memberId", getMemberId());
        params.put("hospId", packageId);
        // Cleared before the request, and again when the list arrives, so that an earlier request
        // answering later does not add its packages twice.
        mGoodDatas.clear();

        getProductPackageList(params,packageId);
    }


    private void registerForActResult() {
        // 扫码购买结果
        goodscodeScanResult = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Routes the scan screen's "QRCode" extra by its prefix. A cancelled scan,
                    // missing data or extras, or an unrecognised code does nothing.
                    if (result.getResultCode() == RESULT_OK) {
                        Intent intent = result.getData();
                        if (intent != null) {
                            Bundle bundle = intent.getExtras();
                            if (bundle != null) {
                                String qrCodeResult = bundle.getString("QRCode", "");
                                String scanResultHead = getScanResultHead(qrCodeResult);
                                // An unrecognised code gets the head "NON", which matches no case,
                                // so it is dropped silently.
                                switch (scanResultHead) {
                                    case "params"://params参数，档案中的信息
                                        String packageId = getScanResultContent(qrCodeResult);//获取套餐ID
                                        if (TextUtils.isEmpty(packageId)){
                                            showToast("二维码错误，请重新扫码");
                                        }else {
                                            // Reloads the list for the scanned hospital; the
                                            // dialog opens when the reply arrives.
                                            pre_getProductPackageList(packageId);
                                        }
                                        break;
                                    case "GoodsID":
                                        String packagePdk = getScanResultContent(qrCodeResult);
                                        if (TextUtils.isEmpty(packagePdk)){
                                            showToast("二维码错误，请重新扫码");
                                        }else {
                                            HttpParams params = new HttpParams();
                                            params.put("packageId", packagePdk);
                                            // Skips the dialog: the single package is fetched and
                                            // opened straight in the detail screen.
                                            getProductPackageinfoById(params);
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }
        );
    }

    // 获取二维码内容头
    private String getScanResultHead(String str) {
        // Example: "GoodsID:42" gives "GoodsID" and "abc" gives "NON". The default keeps the
        // result non-null, so the switch on it cannot throw.
        String head = "NON";
        if (str.startsWith("params:"))
            head = "params";
        else if (str.startsWith("GoodsID:"))
            head = "GoodsID";
        return head;
    }

    // 获取二维码信息内容
    private String getScanResultContent(String str) {
        // Returns the text after the first colon, e.g. "params:7" gives "7". It returns null when
        // neither prefix matches. "params:" alone yields an empty string, which the caller rejects
        // just like null.
        String content = null;
        if (str.startsWith("params:") ||str.startsWith("GoodsID:")) {
            content = str.substring(str.indexOf(":") + 1);
        }
        return content;
    }

    /**
     * 加载内嵌网页处理方法
     **/
    private void loadWebvieUrl(String imageurl) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(imageurl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps every link the page
                // follows inside this WebView, rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Hides the bar so a failed load does not leave it showing, and tells the user the
                // product page failed.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ProductTypeDetail.this, "产品详情加载失败", Toast.LENGTH_LONG).show();
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the page is done and the bar is hidden. Any lower value, e.g. 40, shows
                // the bar filled to 40 of its range.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 扫码购买菜单
        MenuItem addMenue = menu.add(0, 1, 0, "扫码购买");
        // The ID 1 given to this item is what onOptionsItemSelected matches. SHOW_AS_ACTION_ALWAYS
        // keeps the scan icon on the action bar instead of in the overflow menu.
        addMenue.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        addMenue.setIcon(R.drawable.icon_scan);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Scanning requires login. The camera permission is checked at runtime only from
                // API 23 (M), because earlier versions grant it at install time. When it is
                // missing, a dialog explains the reason before asking.
                if (isLogin()){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionsDialog();
                        } else
                            startScanAct();
                    }else
                        startScanAct();
                }else {
                    showToast("请先登录！");
                    startLogin();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void startScanAct(){
        Intent intent = new Intent(ProductTypeDetail.this, BarCodeScanActivity.class);
        // Sent as the "ScanType" extra. The scanned result comes back through goodscodeScanResult,
        // not through onActivityResult.
        intent.putExtra("ScanType", 1);
        goodscodeScanResult.launch(intent);
    }
    private void PermissionsDialog() {
        // Only confirming leads to the system permission request; cancelling just closes the
        // dialog.
        new AlertDialog(this).builder().setTitle("温馨提示")
                .setMsgClass("<font color='#FF0000'>扫码需要您的相机权限，用于扫描二维码</font>")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    private void request() {
        // RxPermissions emits whether the camera permission was granted: granted starts the scan,
        // refused shows the library's camera-permission message. Subscription, error and
        // completion events are ignored.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    startScanAct();
                } else {
                    ToastManage.s(ProductTypeDetail.this, ProductTypeDetail.this.getString(R.string.picture_camera));
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons need a non-empty member ID. Without one, each shows the same dialog
        // offering login. With one, buy opens the package dialog and the call button asks the
        // server to ring the member.
        switch (v.getId()) {
            case R.id.btn_buy_now://立即购买
                if (TextUtils.isEmpty(getMemberId())){
                    new AlertDialog(this).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startLogin();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else {
                    showProductSelectDialog();
                }

                break;
            case R.id.ib_Presale_call:
                if (TextUtils.isEmpty(getMemberId())){
                    new AlertDialog(this).builder().setTitle("温馨提示")
                            .setMsgClass("<font color='#FF0000'>您还未登录,请您登陆后体验</font>")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startLogin();
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }else {
                    apiCallCustomService();
                }

                break;
        }
    }

    /**
     * 展示规格选择对话框
     */
    private void showProductSelectDialog() {
        // Returns early while the list is empty: before the list request succeeds, after it fails
        // or is malformed, or when no product was passed in.
        if (mGoodDatas.isEmpty()){
            showToast("未获取到数据");
             return;
        }
        // The dialog and its confirm listener are created once. Later calls only toggle and
        // refresh it.
        if (null == shopTagRecyclerDiglog) {
            builder = new ShopTagRecyclerDiglog.Builder(this);
            shopTagRecyclerDiglog = builder.setTagBean(mGoodDatas)
                    .setproductImgUrl(productDatas.getImageUrl())
                    .sethospName(packageHospName)
                    .create();
            shopTagRecyclerDiglog.setOnDialogViewClickListener(new ShopTagRecyclerDiglog.OnDialogViewClickListener() {
                @Override
                public void onConfirmButtonClick(View view, int position) {
                    // Position -1 means nothing was chosen, so confirming does nothing. Otherwise
                    // the row's stored package JSON is forwarded with the intro text and hospital
                    // name.
                    if (-1 != position) {
                        Intent intent = new Intent(ProductTypeDetail.this, ProductdetailActivity.class);
                        intent.putExtra("arrjson", mGoodDatas.get(position).getProductJsonData());
                        intent.putExtra("introduceStr", introduceStr);
                        intent.putExtra("hospName", packageHospName);
                        startActivity(intent);
                    }
                }
                @Override
                public void onRecyclerViewItemClick(View view, int postion) {
                }

            });
        }
        // Acts as a toggle: calling while the dialog is shown dismisses it.
        if (shopTagRecyclerDiglog.isShowing()) {
            shopTagRecyclerDiglog.dismiss();
        } else {
            shopTagRecyclerDiglog.show();
        }
        // Refreshed on every call because a later list request, such as one from a scanned
        // hospital code, can change the hospital name after the dialog was created.
        shopTagRecyclerDiglog.setproductImgUrl(productDatas.getImageUrl());
        shopTagRecyclerDiglog.sethospName(packageHospName);
    }

    /**
     * 获取商品的套餐列表
     * @param params 请求参数
     * @param hospId 医院ID，非空时直接展示套餐列表
     */
    private void getProductPackageList(HttpParams params,String hospId) {
        OkGo.<JSONObject>post(HttpUrlCode.API_GET_PRODEUCT_PACKAGE_LIST)
                .tag("API_GET_PRODEUCT_PACKAGE_LIST")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        // Shows the progress indicator; onFinish hides it after either success or
                        // error.
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object= response.body();
                        try {
                            int returnCode = object.getInt("return_code");
                            // Any other return code shows the server's return_msg and leaves the
                            // current list untouched.
                            if (200 == returnCode) {
                                // Cleared again on arrival, because pre_getProductPackageList may
                                // have run more than once before this reply.
                                mGoodDatas.clear();
                                // The reply holds groups, each with a title and its own list of
                                // packages. Example: groups of 3 and 1 packages give 6 rows, with
                                // headers at positions 0 and 4.
                                JSONArray jsonArray = object.getJSONArray("list");
                                for (int i = 0; i <jsonArray.length() ; i++) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);
                                    String title = itemObject.getString("title");

                                    GoodsEntity bean = new GoodsEntity();
                                    bean.setViewType(1);
                                    bean.setViewTitle(title);
                                    mGoodDatas.add(bean);

                                    JSONArray jsonArray1 = itemObject.getJSONArray("list");
                                    for (int j = 0; j <jsonArray1.length() ; j++) {
                                        JSONObject jsonObject = jsonArray1.getJSONObject(j);
                                        Log.i("itemObject",jsonObject.toString());
                                        GoodsEntity beant = new GoodsEntity();
                                        beant.setViewType(0);
                                        beant.setPackage_alias(jsonObject.getString("package_alias"));
                                        beant.setPACKAGE_NAME(jsonObject.getString("PACKAGE_NAME"));
                                        beant.setPrice(jsonObject.getString("EXPENSES_PRICE"));
                                        // The whole package object is kept as a string so the
                                        // detail screen receives every field, not only the three
                                        // copied out.
                                        beant.setProductJsonData(jsonObject.toString());
                                        // Every package row gets the product's stock figure rather
                                        // than a per-package value from the reply.
                                        beant.setStock(productDatas.getRepertory());
                                        mGoodDatas.add(beant);
                                    }
                                }
                                if (object.has("introduceStr"))
                                    introduceStr = object.getString("introduceStr");
                                // optString turns a missing hospName into an empty string. Only
                                // the scanned-hospital path passes hospId, so only that path opens
                                // the dialog as the list arrives.
                                packageHospName = object.optString("hospName");
                                //直接同时展示出套餐列表
                                if (!TextUtils.isEmpty(hospId))
                                    showProductSelectDialog();
                            } else {
                                showToast(object.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            // Any missing key, even in the last row, empties the list so the
                            // dialog never shows a half-parsed set.
                            mGoodDatas.clear();
                            showToast(R.string.noNetWorkOrDateError);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        showProgess(false);
                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        // Reached on transport or conversion failure. After the base callback's
                        // handling, a generic network-or-data error is shown.
                        super.onError(response);
                        Toast.makeText(ProductTypeDetail.this,R.string.noNetWorkOrDateError,Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 通过套餐ID获取套餐详情
     * @param params 请求参数
     */
    private void getProductPackageinfoById(HttpParams params) {
        OkGo.<JSONObject>post(HttpUrlCode.API_GET_PACKGE_BY_ID)
                .tag("API_GET_PACKGE_BY_ID")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {
                        JSONObject object= response.body();
                        try {
                            int returnCode = object.getInt("return_code");
                            if (200 == returnCode) {
                                // On success the package's data object goes straight to
                                // ProductdetailActivity. Unlike the dialog path, no hospital name
                                // is sent.
                                JSONObject jsonObject = object.getJSONObject("data");
                                // As in the list request, the intro text changes only when
                                // present, so the previous value is forwarded otherwise.
                                if (object.has("introduceStr"))
                                    introduceStr = object.getString("introduceStr");
                                Intent intent = new Intent(ProductTypeDetail.this, ProductdetailActivity.class);
                                intent.putExtra("arrjson", jsonObject.toString());
                                intent.putExtra("introduceStr", introduceStr);
                                startActivity(intent);
                            } else {
                                // A non-200 code shows the server's message and opens nothing.
                                showToast(object.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            showToast(R.string.noNetWorkOrDateError);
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
                        Toast.makeText(ProductTypeDetail.this,R.string.noNetWorkOrDateError,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 	呼叫客服
     */
    private void apiCallCustomService(){
        HttpParams params = new HttpParams();
        // The caller is the account saved under "LOGIN_ACCOUNT" in SPUtils. An empty string is
        // sent if none was saved.
        params.put("caller", SPUtils.getInstance(this).getString("LOGIN_ACCOUNT", ""));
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
                        JSONObject object= response.body();
                        try {
                            int retCode = object.getInt("return_code");
                            // Only code 200 confirms the call; any other code shows the server's
                            // return_msg.
                            if (200 == retCode) {
                                showToast("呼叫成功，请等待接听96320的客服电话");
                            } else {
                                showToast(object.getString("return_msg"));
                            }
                        } catch (JSONException e) {
                            // A body without the expected keys is only logged here; unlike the
                            // other requests, no toast is shown.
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
                        // A failed request shows the same generic error toast as the other
                        // requests on this screen.
                        Toast.makeText(ProductTypeDetail.this,R.string.noNetWorkOrDateError,Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
