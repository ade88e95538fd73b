/*
 * Shows the details of one order, passed in as a JSON string through the launching Intent, and
 * lets the user either bind a probe by scanning its code or show a QR code for returning it.
 * onCreate checks the extras and hands the JSON to initViewData, which fills the bound views,
 * works out the price fields and builds the extra-goods list shown through an adapter. A scan
 * result comes back in onActivityResult. bindProbeByuser checks it against the order's factory
 * number and, if they match, api_bindProbeByUser posts it to the server. Both the return QR code
 * and binding depend on orderNo, which initViewData sets.
 */
package com.pririria.zhdj.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pririria.zhdj.BaseDoctorAplication;
import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.common.QrcodeDialog;
import com.pririria.zhdj.common.StringUtils;
import com.pririria.zhdj.consult_new.adapter.ComAdapter;
import com.pririria.zhdj.consult_new.adapter.ViewHolder;
import com.pririria.zhdj.consult_new.view.ScrollViewListView;
import com.pririria.zhdj.factory.HDBaseActivity;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.my.device_activation.BarCodeScanActivity;
import com.pririria.zhdj.utils.aes.BackAES;
import com.pririria.zhdj.utils.log.MLog;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail extends HDBaseActivity {

    /**
     * Extra key under which the caller must put the order JSON; onCreate throws a RuntimeException
     * if it is absent or empty, so the screen cannot open without an order.
     */
    public static final String ORDER_DATA = "orderData";

    @BindView(R.id.order_state_img)
    ImageView orderStateImg;//订单状态
    @BindView(R.id.tv_orderdetail_addr)
    TextView tvOrderdetailAddr;//账户
    @BindView(R.id.tv_orderdetail_phone)
    TextView tvOrderdetailPhone;//电话
    @BindView(R.id.tv_orderdetail_name)
    TextView tvOrderdetailName;//姓名
    @BindView(R.id.tv_orderdetail_expInfo)
    TextView tv_orderdetail_expInfo;//发货信息
    @BindView(R.id.tv_orderdetail_orderNo)
    TextView tvOrderdetailOrderNo;//订单
    @BindView(R.id.tv_orderdetail_useTime)
    TextView tvOrderdetailUseTime;//使用期限
    @BindView(R.id.tv_orderdetail_userName)
    TextView tvOrderdetailUserName;//客户姓名
    @BindView(R.id.tv_exp_hints)
    TextView tvExpHints;//设备提示信息
    @BindView(R.id.list_item_nearby_v2_money)
    TextView list_item_nearby_v2_money;//设备价格
    @BindView(R.id.list_item_nearby_v2_del_money)//设备原价
            TextView list_item_nearby_v2_del_money;
    @BindView(R.id.list_item_nearby_v2_photo)
    ImageView list_item_nearby_v2_photo;//设备图片
    @BindView(R.id.iv_activity_icon)
    ImageView iv_activity_icon;//是否是活动
    @BindView(R.id.lv_additional_product)
    ScrollViewListView addGoodsListView;
    @BindView(R.id.tv_product_name_view_type_money)
    TextView tv_product_name_view_type_money;
    @BindView(R.id.tv_product_money)
    TextView tvProductMoney;
    @BindView(R.id.tv_Total_cost)
    TextView tvTotalCost;
    @BindView(R.id.tv_view_product_v2_title)
    TextView tv_view_product_v2_title;
    @BindView(R.id.tv_orderdetail_useHints)
    TextView tv_orderdetail_useHints;

    @BindView(R.id.rl_coupon_view)
    RelativeLayout rlCouponView;
    @BindView(R.id.coupon_view)
    View couponView;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;

    @BindView(R.id.ll_addGoods)
    LinearLayout ll_addGoods;
    @BindView(R.id.ll_scanBindProbe)
    LinearLayout ll_scanBindProbe;//扫码绑定设备（探测棒）
    @BindView(R.id.ll_bindProbe)
    LinearLayout ll_bindProbe;//绑定的探测棒
    @BindView(R.id.ll_returnProbe)
    LinearLayout ll_returnProbe;//归还探测棒
    @BindView(R.id.tv_bindProbeNo)
    TextView tv_bindProbeNo;//绑定的探测棒编号
    @BindView(R.id.tv_orderDetail_upgradedName)
    TextView tv_orderDetail_upgradedName;//已升级的套餐

    /**
     * Kept as text because it is both displayed and parsed with Double.parseDouble; initViewData
     * replaces an empty PACKAGE_PRICE with "0" so that the parse has a number.
     */
    private String rentMoney;//租赁费
    private double depositMoney = 0.00;//押金
    private String freight;//邮费
    /**
     * Filled in initViewData as rent + deposit + upgrade fee, e.g. rent "99", deposit 200.0 and no
     * upgrade give 299.0.
     */
    private double packagePrice;//套餐总价（租赁+押金）

    /**
     * Stays 0.00 unless the order JSON carries a non-empty upPackageName, in which case
     * upPackageMoney is read.
     */
    private double upPackageMoney = 0.00;//升级套餐费用

    private int isInMaterial;
    /**
     * Factory number of the purchased device type; a scanned serial is only bound when the factory
     * number derived from it equals this value.
     */
    private String factoryNo;
    /**
     * Usage-time text from the extras, appended to the usage hint; it defaults to "" so the hint
     * then shows only its prefix.
     */
    private String tint;

    /**
     * Created on the first return request and reused afterwards, so its QR content is set only
     * once.
     */
    private QrcodeDialog qrcodeDialog;
    /**
     * Set from ORDER_NUMBER in initViewData; the return QR code and probe binding both refuse to
     * run while it is empty.
     */
    private String orderNo;

    private RequestOptions options;

    private DecimalFormat df;

    /**
     * Filled once in initViewData and passed by reference to the list adapter, so the rows show
     * exactly these objects.
     */
    private List<AdditionalGoods> mAdditionalGoodsDatas = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // freight and tint are optional and default to "", while the order JSON is required.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new RuntimeException("沒有传入订单数据！");
        }
        String orderJson = bundle.getString(ORDER_DATA, "");
        if (StringUtils.isEmptyNULL(orderJson)) {
            throw new RuntimeException("沒有传入订单数据！");
        }

        freight = bundle.getString("freight", "");
        tint = bundle.getString("tint", "");

        // Placeholder plus center crop, used only for the extra-goods images in the adapter.
        options = new RequestOptions().placeholder(R.drawable.image_placeholder)
                .centerCrop();
        initViewData(orderJson);
    }

    /**
     * Any JSONException from a missing required key is caught at the end of this method and
     * printed, so the views filled before that key keep their values and the later ones keep their
     * layout defaults.
     */
    private void initViewData(String orderJson) {
        try {
            df = new DecimalFormat("######0.00");
            JSONObject object = new JSONObject(orderJson);
            factoryNo = object.getString("factoryNo");

            // Has its own try so that an order without a coupon key still goes on to parse the
            // remaining fields.
            try {
                String coupon = object.getString("coupon");
                // getString returns "null" for a JSON null, so "", "null" and "0" all hide the
                // coupon row. Any other value is shown raw after a minus sign, e.g. "5" shows
                // "-￥5".
                if (coupon.isEmpty() || coupon.equals("null") || coupon.equals("0")) {
                    rlCouponView.setVisibility(View.GONE);
                    couponView.setVisibility(View.GONE);
                } else {
                    rlCouponView.setVisibility(View.VISIBLE);
                    couponView.setVisibility(View.VISIBLE);
                    tvCouponMoney.setText("-￥" + coupon);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            isInMaterial = object.getInt("isInMaterial");//是否入库（0未入库	可退押金 1已入库	退押金及扣除物料费）

            // The value is trimmed before the check and before it is stored. A numeric or empty
            // PACKAGE_PRICE is required because packagePrice later parses it.
            rentMoney = StringUtils.isEmptyNULL(object.getString("PACKAGE_PRICE").trim()) ? "0" : object.getString("PACKAGE_PRICE").trim();
            depositMoney = object.getDouble("DEPOSIT");

            double depositMoney = object.getDouble("DEPOSIT");//设备押金
            double sumgoodsdeposit = object.getDouble("sumgoodsdeposit");//套餐物品押金
            //商品押金
            tvProductMoney.setText(String.format("￥%s", StringUtils.insertComma(depositMoney + sumgoodsdeposit, 2)));

            String upPackageName = object.getString("upPackageName");//升级的套餐名称
            // Without an upgrade, the amount shows the rent alone and the total shows PRICE as
            // sent. With an upgrade, both show the upgrade fee as a second "￥" term rather than
            // adding it in, and the upgraded package name is filled.
            if (StringUtils.isEmptyNULL(upPackageName)) {
                tv_product_name_view_type_money.setText(String.format("￥%s", StringUtils.insertComma(rentMoney, 2)));//金额
                //总价
                tvTotalCost.setText(String.format("￥%s", object.getString("PRICE")));
            } else {
                upPackageMoney = object.getDouble("upPackageMoney");//升级的套餐
                //金额
                tv_product_name_view_type_money.setText(String.format(Locale.CHINA, "￥%s + ￥%s", StringUtils.insertComma(rentMoney, 2), StringUtils.insertComma(upPackageMoney, 2)));
                //总价
                tvTotalCost.setText(String.format("￥%s + ￥%s", object.getString("PRICE"), StringUtils.insertComma(upPackageMoney, 2)));
                tv_orderDetail_upgradedName.setText(String.format("已升级套餐：%s", upPackageName));
            }

            tv_view_product_v2_title.setText(object.getString("PACKAGE_NAME"));
            // The rent is parsed from the string kept above; a value such as "99" plus deposit 200
            // and upgrade 30 gives 329.0.
            packagePrice = Double.parseDouble(rentMoney) + depositMoney + upPackageMoney;
            int orderType = object.getInt("STATUS");//订单状态
            // Statuses 1, 2 and 8 have their own images; 3 to 7 leave the image as the layout sets
            // it; any other value falls back to the status 2 image.
            switch (orderType) {
                case 1:
                    orderStateImg.setImageResource(R.drawable.oderdetai_orderstate1);
                    break;
                case 2:
                    orderStateImg.setImageResource(R.drawable.oderdetai_orderstate2);
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    orderStateImg.setImageResource(R.drawable.oderdetai_orderstate8);
                    break;

                default:
                    orderStateImg.setImageResource(R.drawable.oderdetai_orderstate2);
                    break;
            }

            int sendType = object.getInt("SEND_TYPE");

            // Type 1 also needs express_name, COURIER_NUMBER and expressFee; a type outside 0 to 3
            // leaves the text as the layout sets it.
            switch (sendType) {
                case 0:
                    tv_orderdetail_expInfo.setText("暂无发货信息");
                    break;
                case 1:
                    tv_orderdetail_expInfo.setText(String.format("%s  快递单号：%s  快递费：%s", object.getString("express_name"), object.getString("COURIER_NUMBER"), object.getString("expressFee")));
                    break;
                case 2:
                    tv_orderdetail_expInfo.setText("收货方式：自提");
                    break;
                case 3:
                    tv_orderdetail_expInfo.setText("收货方式：送货上门");
                    break;
            }

            //扫码绑定设备显示和隐藏
            if ("02".equals(factoryNo)) {//工厂号02的设备无需绑定探测棒
                ll_scanBindProbe.setVisibility(View.GONE);
                ll_returnProbe.setVisibility(View.GONE);
            } else {
                //需要绑定探测棒
                //isStaleDated :1 新订单可以绑定设备 0老订单免费使用产检棒
                if (1 == object.getInt("isStaleDated")) {
                    ll_scanBindProbe.setVisibility(View.VISIBLE);
                } else {
                    ll_scanBindProbe.setVisibility(View.GONE);
                }
            }

            //获取已绑定的探测棒列表
            JSONArray jsonArray = object.getJSONArray("sreiaNoList");
            // Serial numbers are joined with a newline between them and none after the last, e.g.
            // ["A","B"] gives "A\nB". Since append adds to the existing text, this relies on
            // running once per view.
            if (jsonArray != null && jsonArray.length() > 0) {
                ll_bindProbe.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    tv_bindProbeNo.append(jsonArray.getJSONObject(i).getString("sreiaNo"));
                    if (i < jsonArray.length() - 1) {
                        tv_bindProbeNo.append("\n");
                    }
                }
            } else {
                ll_bindProbe.setVisibility(View.GONE);
            }

            tvOrderdetailName.setText(object.getString("userName"));//取货人姓名
            tvOrderdetailPhone.setText(object.getString("RECEIVER_TETLPHONE"));//取货人电话
            tvOrderdetailAddr.setText(object.getString("RECEIVER_NAME"));//使用账户
            orderNo = object.getString("ORDER_NUMBER");
            tvOrderdetailOrderNo.setText(orderNo);//订单号

            tv_orderdetail_useHints.setText(String.format("设备使用时间%s", tint));//设备使用提示

            tvOrderdetailUseTime.setText(String.format("%s 至 %s", object.getString("START_TIME"), object.getString("END_TIME")));//使用时间

            tvOrderdetailUserName.setText(object.getString("userName"));//客户姓名

            tvExpHints.setText(freight);//提示信息

            list_item_nearby_v2_money.setText(String.format("%s元/套", rentMoney));//商品价格
            Glide.with(this).load(object.getString("EQU_PHOTO_URL")).into(list_item_nearby_v2_photo);
            String activity = object.getString("isActivity");//是否是活动
            // The activity icon is only turned visible; for any value other than "1" it keeps its
            // layout visibility.
            if ("1".equals(activity)) {
                iv_activity_icon.setVisibility(View.VISIBLE);
                Glide.with(this).load(object.getString("ACTPIC_PHOTO_URL")).into(iv_activity_icon);//活动标志
            }

            //附加商品列表
            JSONArray jsonArray_goodslist = object.getJSONArray("goodslist");
            Gson gson = new Gson();
            // Gson maps each entry by field name, so the JSON keys must match the AdditionalGoods
            // fields. Goods with isForceBind 1 start out checked.
            for (int i = 0; i < jsonArray_goodslist.length(); i++) {
                AdditionalGoods goods = gson.fromJson(jsonArray_goodslist.getString(i), AdditionalGoods.class);
                goods.isChecked = (1 == goods.isForceBind);
                mAdditionalGoodsDatas.add(goods);
            }

            // With no extra goods the whole section is hidden and no adapter is set.
            if (mAdditionalGoodsDatas.isEmpty()) {
                ll_addGoods.setVisibility(View.GONE);
            } else {
                initAddGoodsListView();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAddGoodsListView() {

        // The adapter holds the same list object, and convert fills one row per item.
        addGoodsListView.setAdapter(new ComAdapter<AdditionalGoods>(this, mAdditionalGoodsDatas, R.layout.list_item_order_detail_add_googs) {
            @Override
            public void convert(ViewHolder helper, AdditionalGoods item, int position) {
                ImageView imgPic = (ImageView) helper.getItemView(R.id.iv_addGoods_pic);
                Glide.with(OrderDetail.this)
                        .load(item.picPath)
                        .apply(options)
                        .into(imgPic);
                // The deposit is added to the name only when positive, e.g. deposit 30 yields the
                // name followed by a bracket with 30 passed to insertComma with two decimals.
                if (item.deposit > 0) {
                    helper.setTextView(R.id.tv_addGoods_name,
                            String.format("%s（押金%s元）",
                                    item.goods_name,
                                    StringUtils.insertComma(item.deposit, 2)));
                } else {
                    helper.setTextView(R.id.tv_addGoods_name, item.goods_name);
                }

                TextView tv_addGoods_price = (TextView) helper.getItemView(R.id.tv_addGoods_price);
                // The gift flag takes priority over any price. A positive price is formatted with
                // zero decimals, and zero or a negative price leaves the field blank.
                if (item.isLargess == 1) {
                    tv_addGoods_price.setText("赠送");
                } else if (item.price > 0) {
                    tv_addGoods_price.setText(String.format(Locale.SIMPLIFIED_CHINESE, "￥%s元", StringUtils.insertComma(item.price, 0)));
                } else {
                    tv_addGoods_price.setText("");
                }
            }
        });
    }

    /**
     * 获取选择的附加产品的总金额
     */
    private double getAddGoodsTotalPrice() {
        // Adds up the prices of checked items only. Since isChecked comes from isForceBind,
        // checked items priced 10 and 20 give 30.
        double price = 0;
        for (AdditionalGoods additionalGoods : mAdditionalGoodsDatas) {
            if (additionalGoods.isChecked) {
                price = price + additionalGoods.price;
            }
        }
        return price;
    }


    @OnClick({R.id.ll_scanBindProbe, R.id.ll_returnProbe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_scanBindProbe://扫码绑定设备（探测棒）
                // The scan activity's result comes back in onActivityResult under
                // REQUEST_CODE_SCAN_QRCODE.
                startActivityForResult(new Intent(this, BarCodeScanActivity.class), REQUEST_CODE_SCAN_QRCODE);
                break;
            case R.id.ll_returnProbe://归还探测棒
                showReturnQRCode();
                break;
        }
    }

    /**
     * Builds a JSON object of member id and order number, encrypts it with BackAES.encryptStr and
     * shows it as a QR code prefixed with "reback:".
     */
    private void showReturnQRCode() {
        if (TextUtils.isEmpty(orderNo)) {
            showToast("没有订单号，请退出当前页面重试");
            return;
        }

        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("memberId", getMemberId());
            resultObj.put("orderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MLog.i("orderDetail", resultObj.toString());

        // This default is what gets encoded if encryption throws.
        String data = "ERROR DATA";
        try {
            data = BackAES.encryptStr(resultObj.toString(), "AES_KEY_16_CHARS", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MLog.i("orderDetail", data);

        // The content is set only when the dialog is first built. Later clicks show the same code,
        // which matches because orderNo does not change after initViewData.
        if (qrcodeDialog == null) {
            qrcodeDialog = new QrcodeDialog(this);
            qrcodeDialog.setQrContent(String.format("reback:%s", data));
        }
        qrcodeDialog.show();
    }

    /**
     * Links the scan launched in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_QRCODE = 1011;
    private String sreiaNo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SCAN_QRCODE:
                // Cancelled scans and null data return silently. An empty QRCode string is also
                // dropped without a message, and only a missing extras bundle shows a toast.
                if (RESULT_OK != resultCode) return;
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    sreiaNo = bundle.getString("QRCode", "");
                    if (!TextUtils.isEmpty(sreiaNo)) {
                        bindProbeByuser(sreiaNo, orderNo);
                    }
                } else {
                    showToast("没有扫描到设备号，请重新扫描");
                }
                break;
        }
    }

    /**
     * 检测订单号和设备号是否正确是否存在
     *
     * @param sreiaNo
     * @param orderNo
     */
    private void bindProbeByuser(String sreiaNo, String orderNo) {

        // Both the order number and the factory number from the order JSON must be present before
        // the scanned serial can be checked.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(factoryNo)) {
            showToast("没有订单号或设备类型，无法绑定");
            return;
        }

        // The factory number derived from the serial must equal the order's, otherwise the user is
        // asked to scan again. This method reads the member id from BaseDoctorAplication, while
        // the return QR code uses the inherited getMemberId.
        if (factoryNo.equals(getFactoryNoFromSreiaNo(sreiaNo))) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("sreiaNo", sreiaNo);
            httpParams.put("memberId", BaseDoctorAplication.getMemberId());
            httpParams.put("orderNo", orderNo);
            api_bindProbeByUser(httpParams);
        } else {
            showToast("购买的套餐设备类型和要绑定的设备类型不一致，请重新扫描！");
        }
    }


    /**
     * 获取设备号的工厂号
     * 设备号含 EFM 时为 01，否则为 00
     *
     * @param sreiaNo
     */
    private String getFactoryNoFromSreiaNo(String sreiaNo) {

        // An empty serial gives "", which never equals the non-empty factoryNo required by the
        // caller.
        if (TextUtils.isEmpty(sreiaNo)) return "";

        // The check ignores case, so "abcEfm12" gives "01" and "XYZ1" gives "00".
        if (sreiaNo.toUpperCase().contains("EFM")) {
            return "01";
        } else {
            return "00";
        }
    }

    /**
     * 绑定探测棒
     *
     * @param params
     */
    private void api_bindProbeByUser(HttpParams params) {
        // The tag lets pending requests be cancelled through OkGo by that name. Progress is shown
        // in onStart and hidden in onFinish, which runs whether the call succeeds or fails.
        OkGo.<JSONObject>post(HttpUrlCode.API_BIND_PORBE_BY_USER)
                .tag("API_ACTIVATION_PROBE")
                .params(params)
                .execute(new JsonCallback() {
                    @Override
                    public void onStart(Request<JSONObject, ? extends Request> request) {
                        showProgess(true);
                    }

                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        JSONObject jsonObject = response.body();
                        try {

                            // Skips all UI work when the response arrives after the activity has
                            // been destroyed, since a dialog cannot be shown on it then.
                            if (isDestroyed()) return;

                            // Only return_code 200 counts as success; any other code shows the
                            // server's return_msg, and a missing key falls into the JSONException
                            // handler.
                            if (200 == jsonObject.getInt("return_code")) {

                                MaterialDialog dialog = new MaterialDialog.Builder(OrderDetail.this)
                                        .customView(R.layout.dialog_bind_probe_successful, false)
                                        .positiveText("好的")
                                        .show();

                                // The custom view exists only after show(), so the hint text is
                                // set on the dialog that is already shown.
                                TextView tvText = (TextView) dialog.getCustomView().findViewById(R.id.tv_bindSuccessHint);
                                tvText.setText("设备激活成功，请放心使用！");
                            } else {
                                showToast(jsonObject.getString("return_msg"));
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
                        // Shown after the base callback's own error handling.
                        Toast.makeText(OrderDetail.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Filled by Gson from each goodslist entry. isChecked is not read from the JSON but set after
     * parsing, and isForceBind and isLargess are compared with 1 for forced binding and gift.
     */
    static class AdditionalGoods {
        String goods_id;
        String goods_name;
        double deposit;
        double price;
        boolean isChecked;
        String picPath;
        int isForceBind;
        int isLargess;
    }

}
