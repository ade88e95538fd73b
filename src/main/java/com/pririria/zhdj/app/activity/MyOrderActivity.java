/*
 * Lists the signed-in member's orders in a RecyclerView, with pull-to-refresh, paged load-more and
 * three tabs that filter by order status. onStart starts a refresh. onRefresh and each tab click
 * call reset and then getHttpData, and onLoadmore asks for the next page. getHttpData posts the
 * member id, an optional status, the page size and the start row, then parses each returned order
 * into a ListEntity appended to alist, and adapterNotifyDataSetChanged redraws the list. alist,
 * the paging counters and order_type are shared by these paths. Row buttons open renewal, upgrade,
 * refund or detail screens with the entity at their position.
 */
package com.pririria.zhdj.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pririria.zhdj.BaseActivity;
import com.pririria.zhdj.MainActivity;
import com.pririria.zhdj.SuperActivity;
import com.pririria.zhdj.annotation.InjectView;
import com.pririria.zhdj.clicklistener.NoDoubleClickListener;
import com.pririria.zhdj.common.StringUtils;
import com.pririria.zhdj.consult_new.adapter.BaseRecyclerAdapter;
import com.pririria.zhdj.consult_new.adapter.SmartViewHolder;
import com.pririria.zhdj.consult_new.view.DividerItemDecoration;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.my.order.OderRenewalAct;
import com.pririria.zhdj.my.order.OrderDetail;
import com.pririria.zhdj.my.order.RefundDepositAct;
import com.pririria.zhdj.my.order.RenewalRecordListAct;
import com.pririria.zhdj.my.order.UpgradeOrderAct;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.db.entity.ListEntity;
import com.pririria.zhdj.utils.netstate.NetWorkUtil;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class MyOrderActivity extends SuperActivity implements View.OnClickListener,OnRefreshListener, OnLoadmoreListener {

	/**
	 * Key of the int extra read in onAfterOnCreate; a value of 1 makes both back paths start
	 * MainActivity before finishing.
	 */
	public static final String START_FLAG = "startFlag";
	@InjectView(id=R.id.btnBack) ImageView btnBack;
	@InjectView(id=R.id.tv_view_no_delivery_order_item) TextView tv_view_no_delivery_order_item;
	@InjectView(id=R.id.tv_view_yes_delivery_order_item) TextView tv_view_yes_delivery_order_item;
	@InjectView(id=R.id.tv_view_order_item) TextView tv_view_order_item;
	@InjectView(id=R.id.iv_renewal_record) ImageButton iv_renewal_record;
	@InjectView(id=R.id.machine_usetime_tv) TextView machine_usetime_tv;
    @InjectView(id = R.id.view_line2) View view_line2;
    @InjectView(id = R.id.view_line3) View view_line3;
    @InjectView(id = R.id.view_line1) View view_line1;
	private int startFlag = 0;
    /**
     * Page size, sent as pageSize and also used as the divisor when onLoadmore works out how many
     * pages totalcount needs.
     */
    private int pcount = 10;
    /**
     * Number of pages parsed since the last reset. startline is derived from it as dpage * pcount,
     * so it is the only counter that moves the request forward.
     */
    private int dpage = 0;
	/**
	 * Total number of orders the server reported in the last successful response (totalcount).
	 */
	private int count;
	/**
	 * Pages needed to hold count, recomputed on each load-more.
	 */
	private int page;
    /**
     * Row offset sent as startRow. It is 0 after reset, so the next request starts at the first
     * order.
     */
    private int startline = 0;
    RecyclerView rv_consultOrderList;
    SmartRefreshLayout refreshLayout;

    private LayoutInflater inflater;
	/**
	 * Holds the entity being built in onSuccess. A new instance is made for each order, so rows
	 * never share one object.
	 */
	private ListEntity listEntity;

	/**
	 * Backing list for both adapters. reset clears it, onSuccess appends to it, and every click
	 * handler reads it by position, which is why they check its size first.
	 */
	ArrayList<ListEntity> alist = new ArrayList<>();
	@InjectView(id=R.id.title) RelativeLayout title;
	private ClassicsHeader mClassicsHeader;

	private BaseRecyclerAdapter<ListEntity> adapter;
	NoDoubleClickListener onClickListener;
	private RequestOptions options;
	/**
	 * Text from the response key "tint". It is shown on every row and passed to the detail screen.
	 */
	private String orderHints;
	private String freight;
	/**
	 * Current tab filter: "" for all orders, "1" or "2" for the other tabs. Refresh and load-more
	 * reuse it, so they stay on the selected tab.
	 */
	private String order_type="";

	/**
	 * Set by a tab click and cleared after a page parses, so only the first page of a tab switch
	 * shows the progress dialog; refresh and load-more do not.
	 */
	private boolean isShowDialog = false;
	/**
	 * Views of the detail dialog, looked up again each time showOrderDetail runs.
	 */
	private TextView order_num_tv;
	private TextView user_name_tv;
	private TextView recieve_name_tv;
	private TextView recieve_phone_tv;
	private TextView recieve_address_tv;
	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (null != bundle){
			startFlag = bundle.getInt(START_FLAG, 0);
		}
		// onClickListener is built in beforeInitActivity; if it were still null here, the back
		// button would get no listener.
		btnBack.setOnClickListener(onClickListener);

		tv_view_order_item.setOnClickListener(this);
		tv_view_no_delivery_order_item.setOnClickListener(this);
		tv_view_yes_delivery_order_item.setOnClickListener(this);
		iv_renewal_record.setOnClickListener(this);

		options = new RequestOptions()
				.placeholder(R.drawable.image_placeholder)
				.centerCrop();
		rv_consultOrderList = (RecyclerView) findViewById(R.id.list);
		refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(this);

		rv_consultOrderList.setItemAnimator(new DefaultItemAnimator());
		rv_consultOrderList.setLayoutManager(new LinearLayoutManager(this));
		DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
		divider.setDivider(R.drawable.recycleview_divider_line);
		rv_consultOrderList.addItemDecoration(divider);

		refreshLayout.setEnableLoadmore(true);
		// The cast requires the layout's refresh header to be a ClassicsHeader, otherwise it
		// throws ClassCastException.
		mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
		mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));

		// The adapter is null at this point, so this call builds it over the still empty alist and
		// attaches it.
		adapterNotifyDataSetChanged();
	}

	/**
	 * Builds the RecyclerView adapter on the first call and only notifies it afterwards, so every
	 * later caller just needs alist to be up to date before calling.
	 */
	private void adapterNotifyDataSetChanged() {
		if (adapter == null){
			(adapter = new BaseRecyclerAdapter<ListEntity>(alist, R.layout.list_item_order) {

				@Override
				protected void onBindViewHolder(final SmartViewHolder holder, final ListEntity selectModel, final int position) {

					ImageView list_item_nearby_v2_photo = (ImageView) holder.findView(R.id.list_item_nearby_v2_photo);
					ImageView iv_order_state = (ImageView) holder.findView(R.id.iv_order_state);

					// A sourceType of "01" picks one fixed shop label; any other value, including
					// null, picks the other.
					if ("01".equals(selectModel.getTv014())){
						holder.text(R.id.region_name,"自动售货机");
					}else {
						holder.text(R.id.region_name,"智护到家-官方旗舰店");
					}

					// The coupon row is hidden for an empty value, the literal text "null" or "0".
					// onSuccess stores "" when the key is absent, so the value is not null here. A
					// coupon of "5" shows "-￥5".
					if (selectModel.getTvCoupon().isEmpty() || "null".equals(selectModel.getTvCoupon()) || selectModel.getTvCoupon().equals("0")){
						holder.setVisibility(R.id.rl_coupon, View.GONE);
					}else {
						holder.setVisibility(R.id.rl_coupon, View.VISIBLE);
						holder.text(R.id.tv_coupon_money,"-￥"+selectModel.getTvCoupon());
					}

					holder.text(R.id.tv_view_product_v2_title,selectModel.getTv01());
					holder.text(R.id.list_item_nearby_v2_money,selectModel.getTv05());
					// Shown deposit is DEPOSIT parsed as a double plus sumgoodsdeposit, formatted
					// to 2 places; "100" plus 50.0 gives 150. DEPOSIT must be numeric text, or
					// parseDouble throws NumberFormatException.
					holder.text(R.id.tv_deposit_money, String.format("￥%s",
							StringUtils.insertComma(Double.parseDouble(selectModel.getTv04()) + selectModel.getDoubble01(), 2)));
					// Shows the usage period as start time "至" end time, taken from START_TIME and
					// END_TIME.
					holder.text(R.id.machine_usetime_tv,String.format("%s 至 %s",selectModel.getTv02(),selectModel.getTv018()));
					holder.text(R.id.tv_order_id,selectModel.getTv06());
					holder.text(R.id.tv_order_hints,String.format("设备使用时间%s",orderHints));

					// An order counts as upgraded when upPackageName is not empty. That order
					// shows the upgrade package name, and its price is shown as the package price
					// plus upPackageMoney.
					if (StringUtils.isEmptyNULL(selectModel.getTv015())){
						//没有升级过的
						holder.setVisibility(R.id.tv_orderList_upgradedName, View.GONE);
						holder.text(R.id.tv_rest_money,String.format("￥%s", StringUtils.insertComma(selectModel.getTv03(),2)));
					}else {
						//已经升级过的
						holder.setVisibility(R.id.tv_orderList_upgradedName, View.VISIBLE);
						holder.text(R.id.tv_orderList_upgradedName,String.format("已升级套餐：%s",selectModel.getTv015()));
						holder.text(R.id.tv_rest_money,String.format("￥%s + ￥%s", StringUtils.insertComma(selectModel.getTv03(),2),
								StringUtils.insertComma(selectModel.getTv017(),2)));
					}

					Button btnOrderRenewal = (Button) holder.findView(R.id.btn_order_renewal);
					Button btnOrderUpgrade = (Button) holder.findView(R.id.btn_order_upgrade);
					Button btnOrderRefund = (Button) holder.findView(R.id.btn_order_refund);

					Glide.with(MyOrderActivity.this).load(selectModel.getTv011()).into(list_item_nearby_v2_photo);
					// Only status 2 and 3 show renewal and upgrade. Statuses 3 to 7 show no state
					// image, so the image a recycled row showed is cleared first.
					iv_order_state.setImageDrawable(null);
					// The order STATUS sets the state image and the visibility of the renewal and
					// upgrade buttons. An unknown status shows the status-2 image with both
					// buttons hidden.
					switch (selectModel.getInt01()) {
						case 1:
							iv_order_state.setImageResource(R.drawable.order_state_1);
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);

							break;
						case 2:
							iv_order_state.setImageResource(R.drawable.order_state_2);
							btnOrderRenewal.setVisibility(View.VISIBLE);
							btnOrderUpgrade.setVisibility(View.VISIBLE);

							break;
						case 3:
							btnOrderRenewal.setVisibility(View.VISIBLE);
							btnOrderUpgrade.setVisibility(View.VISIBLE);

							break;
						case 4:
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);

							break;
						case 5:
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);

							break;
						case 6:
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);

							break;
						case 7:
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);

							break;
						case 8:
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);
							iv_order_state.setImageResource(R.drawable.order_state_8);

							break;
						default:
							btnOrderRenewal.setVisibility(View.GONE);
							btnOrderUpgrade.setVisibility(View.GONE);
							iv_order_state.setImageResource(R.drawable.order_state_2);

							break;
					}

					// Listeners are rebound on every bind, with the position captured at bind
					// time. The size check stops a click that arrives after reset has emptied
					// alist from indexing past its end.
					btnOrderRenewal.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!alist.isEmpty() && position < alist.size()) {
								Intent intent = new Intent(MyOrderActivity.this,OderRenewalAct.class);
								intent.putExtra("OrderInfo", alist.get(position));
								startActivity(intent);
							}

						}
					});

					// Runs after the status switch and can only hide the upgrade button: factoryNo
					// "00", isUpgrade 0 or an existing upgrade hide it. A status-2 row with
					// isUpgrade 0 therefore shows renewal but no upgrade. Otherwise the button
					// keeps the visibility the switch gave it.
					if ("00".equals(selectModel.getTv012()) || selectModel.getInt02()==0 || !StringUtils.isEmptyNULL(selectModel.getTv015())){
						btnOrderUpgrade.setVisibility(View.GONE);
					}else {
						btnOrderUpgrade.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 升级订单
								if (!alist.isEmpty() && position < alist.size()) {
									Intent intent = new Intent(MyOrderActivity.this,UpgradeOrderAct.class);
									intent.putExtra("OrderInfo", alist.get(position));
									startActivity(intent);
								}
							}
						});
					}

					//退费显示
					ImageView iv_order_dateState = (ImageView) holder.findView(R.id.iv_order_dateState);
					// orderDayStatus picks the date badge. 1 shows the expired image only, 2 shows
					// the other image and also the refund button, and 0 or anything else hides
					// both.
					switch (selectModel.getInt03()){
						case 0:
							iv_order_dateState.setVisibility(View.GONE);
							btnOrderRefund.setVisibility(View.GONE);
							break;
						case 1:   //到期
							iv_order_dateState.setVisibility(View.VISIBLE);
							iv_order_dateState.setImageResource(R.mipmap.ic_outdate);
							btnOrderRefund.setVisibility(View.GONE);
							break;
						case 2:
							iv_order_dateState.setImageResource(R.mipmap.ic_endline);
							iv_order_dateState.setVisibility(View.VISIBLE);
							btnOrderRefund.setVisibility(View.VISIBLE);

							// The refund listener is only attached in case 2; in every other case
							// the button is hidden.
							btnOrderRefund.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 退费
									if (!alist.isEmpty() && position < alist.size()) {
										Intent intent = new Intent(MyOrderActivity.this,RefundDepositAct.class);
										intent.putExtra("OrderInfo", alist.get(position));
										startActivity(intent);
									}
								}
							});
							break;
						default:
							iv_order_dateState.setVisibility(View.GONE);
							btnOrderRefund.setVisibility(View.GONE);
							break;
					}

				}

			}).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					if (!alist.isEmpty() && position < alist.size()){
						Intent intent = new Intent(MyOrderActivity.this,OrderDetail.class);
						intent.putExtra("orderData", alist.get(position).getArrjson());
						intent.putExtra("tint", orderHints);
						intent.putExtra("freight", freight);
						startActivity(intent);
					}
				}
			});

			// Attached once; later calls take the notify branch.
			rv_consultOrderList.setAdapter(adapter);
		}else {
			// Redraws the whole list; callers change alist without reporting which rows moved.
			adapter.notifyDataSetChanged();
			rv_consultOrderList.invalidate();
		}

	}

	@Override
	protected void onStart() {
		// Runs every time the screen becomes visible, including on return from a renewal, upgrade
		// or refund screen, so the list is reloaded from the first page. autoRefresh animates the
		// header and ends in onRefresh.
		super.onStart();
		if (!refreshLayout.isRefreshing()){
			refreshLayout.autoRefresh();
		}

	}

	@Override
	protected void beforeInitActivity() {

		// Only the back button is handled. It plays the click animation first and then leaves,
		// starting MainActivity beforehand when startFlag is 1.
		onClickListener = new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(final View v) {
				if (v.getId() == R.id.btnBack) {
					animateClickView(v, new BaseActivity.ClickAnimation() {
						@Override
						public void onClick(View view) {
							if (1 == startFlag) {
								startActivity(new Intent(MyOrderActivity.this, MainActivity.class));
								finish();
							} else {
								finish();
							}

						}
					});
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Same rule as the back button: with startFlag 1, MainActivity is started before this
		// screen finishes.
		if (1 == startFlag){
			startActivity(new Intent(MyOrderActivity.this, MainActivity.class));
		}
        super.onBackPressed();
    }

	/**
	 * Colours the first argument as selected and all the others gray, so callers pass the chosen
	 * tab first.
	 */
	private void setTextview(TextView... textView) {
		for (int i = 0; i < textView.length; i++) {
			if (i == 0) {
				textView[0].setTextColor(getResources().getColor(R.color.bloo));
			} else {
				textView[i].setTextColor(getResources().getColor(R.color.darker_gray));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab click colours its label and underline, cancels any list request still running,
		// resets paging, sets the filter and loads the first page with the progress dialog.
		switch (v.getId()) {
			case R.id.iv_renewal_record: //续费记录
				Intent intent = new Intent(MyOrderActivity.this,RenewalRecordListAct.class);
				startActivity(intent);
				break;
			case R.id.tv_view_order_item:
				setTextview(tv_view_order_item,tv_view_no_delivery_order_item, tv_view_yes_delivery_order_item);
				view_line1.setBackgroundColor(getResources().getColor(R.color.bloo));
				view_line2.setBackgroundColor(getResources().getColor(R.color.gray));
				view_line3.setBackgroundColor(getResources().getColor(R.color.gray));

				// Cancelling by tag keeps a late response for the previous tab from being appended
				// to the list that reset is about to clear.
				OkGo.getInstance().cancelTag("api_user_order_showlist");
				order_type="";
				reset();
				isShowDialog=true;
				getHttpData(order_type);
				break;
			case R.id.tv_view_no_delivery_order_item:
				setTextview(tv_view_no_delivery_order_item,tv_view_order_item, tv_view_yes_delivery_order_item);
				view_line2.setBackgroundColor(getResources().getColor(R.color.bloo));
				view_line1.setBackgroundColor(getResources().getColor(R.color.gray));
				view_line3.setBackgroundColor(getResources().getColor(R.color.gray));

				OkGo.getInstance().cancelTag("api_user_order_showlist");
				reset();
				order_type="1";
				isShowDialog=true;
				getHttpData("1");
				break;
			case R.id.tv_view_yes_delivery_order_item:
				setTextview(tv_view_yes_delivery_order_item,tv_view_order_item,tv_view_no_delivery_order_item);
				view_line3.setBackgroundColor(getResources().getColor(R.color.bloo));
				view_line2.setBackgroundColor(getResources().getColor(R.color.gray));
				view_line1.setBackgroundColor(getResources().getColor(R.color.gray));

				OkGo.getInstance().cancelTag("api_user_order_showlist");
				reset();
				order_type="2";
				isShowDialog=true;
				getHttpData("2");

				break;
			default:
				break;
		}
	}

	/**
	 * Empties the list and redraws it, then zeroes every paging counter. resetNoMoreData
	 * re-enables load-more after an earlier finishLoadmoreWithNoMoreData.
	 */
	private void reset(){
		alist.clear();
		adapterNotifyDataSetChanged();
		count = 0;
		page = 0;
		dpage = 0;
		startline = 0;
		refreshLayout.resetNoMoreData();

	}


	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Reloads from row 0 of the current tab; the old rows are cleared before the response
		// comes.
		reset();
		getHttpData(order_type);

	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Ceiling of count / pcount: count 25 gives 2 + 1 = 3 and count 20 gives 2. With count 0,
		// page is 0, so loading stops as soon as one page has been parsed.
		page = count / pcount + ((count % pcount) > 0 ? 1 : 0);
		// For example, dpage 2 with pcount 10 requests from row 20.
		startline = dpage * pcount;
		// dpage only grows after a page has been parsed. With count 25, loading stops once dpage
		// reaches 3, when all three pages are in; while no page has come, the first is asked for.
		if (dpage > 0 && dpage >= page) {
			showText("已加载完毕");
			refreshLayout.finishLoadmoreWithNoMoreData();
			return;
		}
		getHttpData(order_type);
	}
	
	/**
	 * Caches the row views that Myadapter looks up, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView tv_view_product_v2_title;
		TextView machine_usetime_tv;
		TextView tv_deposit_money;
		TextView tv_rest_money;
		TextView list_item_nearby_v2_money;
		TextView tv_order_hints;
		TextView order_detail_tv;
		ImageView iv_order_state;
		TextView tv_order_id;
		ImageView list_item_nearby_v2_photo;
		Button btn_order_renewal;
		TextView region_name;
	}

	/**
	 * ListView adapter over the same alist. It reuses convertView and keeps the looked-up views in
	 * its tag as a ViewHolder.
	 */
	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return alist.size();
		}

		@Override
		public Object getItem(int position) {
			return alist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The inflater is fetched again on every call and stored in the shared field.
			inflater = LayoutInflater.from(MyOrderActivity.this);
			ViewHolder newHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_order, null, false);
				newHolder = new ViewHolder();
				newHolder.region_name = (TextView) convertView.findViewById(R.id.region_name);
				newHolder.list_item_nearby_v2_photo = (ImageView) convertView.findViewById(R.id.list_item_nearby_v2_photo);
				newHolder.iv_order_state = (ImageView) convertView.findViewById(R.id.iv_order_state);
				newHolder.tv_view_product_v2_title = (TextView) convertView.findViewById(R.id.tv_view_product_v2_title);
				newHolder.list_item_nearby_v2_money = (TextView) convertView.findViewById(R.id.list_item_nearby_v2_money);
				newHolder.tv_deposit_money = (TextView) convertView.findViewById(R.id.tv_deposit_money);
				newHolder.machine_usetime_tv = (TextView) convertView.findViewById(R.id.machine_usetime_tv);
				newHolder.tv_rest_money = (TextView) convertView.findViewById(R.id.tv_rest_money);
				newHolder.order_detail_tv = (TextView) convertView.findViewById(R.id.order_detail_tv);
				newHolder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
				newHolder.tv_order_hints = (TextView) convertView.findViewById(R.id.tv_order_hints);
				newHolder.btn_order_renewal = (Button) convertView.findViewById(R.id.btn_order_renewal);
				convertView.setTag(newHolder);
			}
			// A recycled convertView already carries its ViewHolder; a new one got it just above.
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.tv_view_product_v2_title.setText(alist.get(position).getTv01());
			holder.machine_usetime_tv.setText(alist.get(position).getTv02());
			holder.tv_deposit_money.setText(alist.get(position).getTv04());
			holder.tv_rest_money.setText(alist.get(position).getTv03());
			holder.list_item_nearby_v2_money.setText(alist.get(position).getTv05());
			holder.tv_order_hints.setText(String.format("设备使用时间%s",orderHints));
			// This path applies the placeholder and centerCrop options built in onAfterOnCreate.
			Glide.with(MyOrderActivity.this).load(alist.get(position).getTv011()).apply(options).into(holder.list_item_nearby_v2_photo);
			holder.tv_order_id.setText(alist.get(position).getTv06());
			// Statuses 3 to 7 show no state image, so a recycled view's old one is cleared first.
			holder.iv_order_state.setImageDrawable(null);
			// Same status mapping as the RecyclerView rows, but it drives only the renewal button.
			switch (alist.get(position).getInt01()) {
				case 1:
					holder.iv_order_state.setImageResource(R.drawable.order_state_1);
					holder.btn_order_renewal.setVisibility(View.GONE);

					break;
				case 2:
					holder.iv_order_state.setImageResource(R.drawable.order_state_2);
					holder.btn_order_renewal.setVisibility(View.VISIBLE);

					break;
				case 3:
					holder.btn_order_renewal.setVisibility(View.VISIBLE);

					break;
				case 4:
					holder.btn_order_renewal.setVisibility(View.GONE);

					break;
				case 5:
					holder.btn_order_renewal.setVisibility(View.GONE);

					break;
				case 6:
					holder.btn_order_renewal.setVisibility(View.GONE);

					break;
				case 7:
					holder.btn_order_renewal.setVisibility(View.GONE);

					break;
				case 8:
					holder.btn_order_renewal.setVisibility(View.GONE);
					holder.iv_order_state.setImageResource(R.drawable.order_state_8);

					break;
				default:
					holder.btn_order_renewal.setVisibility(View.GONE);
					holder.iv_order_state.setImageResource(R.drawable.order_state_2);

					break;
			}
			// The detail text opens a dialog with the receiver fields of this row's order.
			holder.order_detail_tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showOrderDetail(alist.get(position));
				}
			});

			// Opens the renewal screen with the order at the position bound to this row.
			holder.btn_order_renewal.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyOrderActivity.this,OderRenewalAct.class);
					intent.putExtra("OrderInfo", alist.get(position));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Shows a dialog with the order number, user name and receiver name, phone and address. It can
	 * be closed with the back key or the OK button, but not by touching outside.
	 */
	private void showOrderDetail(ListEntity listEntity) {
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The content view is set after show(), once the dialog has been created.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_order_detail_show, null);
		dialog.setContentView(view);

		order_num_tv = (TextView) view.findViewById(R.id.order_num_tv);
		user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
		recieve_name_tv = (TextView) view.findViewById(R.id.recieve_name_tv);
		recieve_phone_tv = (TextView) view.findViewById(R.id.recieve_phone_tv);
		recieve_address_tv = (TextView) view.findViewById(R.id.recieve_address_tv);

		order_num_tv.setText(listEntity.getTv06());
		user_name_tv.setText(listEntity.getTv010());
		recieve_name_tv.setText(listEntity.getTv08());
		recieve_phone_tv.setText(listEntity.getTv09());
		recieve_address_tv.setText(listEntity.getTv07());
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	 /**
	  * Posts one page request for the given status. The callbacks update alist and the paging
	  * counters and end the refresh or load-more gesture.
	  */
	 private void getHttpData(String orderStatus) {
        HttpParams params = new HttpParams();
        // memberId is read from SPUtils under the key MEMBER_ID, with null as the default.
        params.put("memberId", (String) SPUtils.getInstance(this).get("MEMBER_ID", null));
        // An empty order type sends no order_status, which requests all orders. The tabs pass "1"
        // or "2". orderStatus must not be null.
        if (!orderStatus.equals("")){
			params.put("order_status", orderStatus);
		}
        params.put("pageSize", pcount);
        params.put("startRow", startline);

        if (NetWorkUtil.isNetworkConnected(this)) {
            // The tag is what the tab clicks cancel.
            PostRequest<JSONObject> jsonObjectPostRequest = OkGo.<JSONObject>post(HttpUrlCode.api_user_order_showlist).tag("api_user_order_showlist");
            jsonObjectPostRequest.params(params)
                    .execute(new JsonCallback() {


					@Override
					public void onStart(Request<JSONObject, ? extends Request> request) {
						if (isShowDialog){
							showProgress();
						}

					}

					@Override
					public void onSuccess(Response<JSONObject> response) {
						JSONObject jsonObj = response.body();
						// The list size before parsing marks where this response's entries begin,
						// so the catch block can remove only those and keep the earlier pages.
						int before = alist.size();
						try {
							JSONArray jsonArray = jsonObj.getJSONArray("list");
							// count is overwritten by every response, so onLoadmore always uses
							// the latest total.
							count = Integer.parseInt(jsonObj.getString("totalcount"));
							orderHints = jsonObj.getString("tint");
							freight = jsonObj.getString("freight");

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject data = jsonArray.getJSONObject(i);

								listEntity = new ListEntity();
								// Only coupon is optional. Every other key is read with getString,
								// getInt or getDouble, which throw JSONException when it is
								// missing, and that ends in the catch block.
								if (data.has("coupon")){
									listEntity.setTvCoupon(data.getString("coupon"));
								}else {
									listEntity.setTvCoupon("");
								}
								listEntity.setTv01(data.getString("PACKAGE_NAME"));
								listEntity.setTv02(data.getString("START_TIME"));
								listEntity.setTv018(data.getString("END_TIME"));
								listEntity.setTv03(data.getString("PACKAGE_PRICE"));
								listEntity.setTv04(data.getString("DEPOSIT"));
								listEntity.setTv05(data.getString("PRICE"));
								listEntity.setTv06(data.getString("ORDER_NUMBER"));
								listEntity.setTv07(data.getString("RECEIVER_ADDRESS"));
								listEntity.setTv08(data.getString("RECEIVER_NAME"));
								listEntity.setTv09(data.getString("RECEIVER_TETLPHONE"));
								listEntity.setTv010(data.getString("userName"));
								listEntity.setTv011(data.getString("EQU_PHOTO_URL"));
								listEntity.setTv012(data.getString("factoryNo"));
								listEntity.setInt01(data.getInt("STATUS"));
								listEntity.setTv013(data.getString("PACKAGE_ID"));
								listEntity.setTv014(data.getString("sourceType"));
								listEntity.setDoubble01(data.getDouble("sumgoodsdeposit"));
								listEntity.setTv017(data.getString("upPackageMoney"));
								listEntity.setInt02(data.getInt("isUpgrade"));
								listEntity.setTv015(data.getString("upPackageName"));
								listEntity.setDoubble02(data.getDouble("upgradeMoney"));
								listEntity.setTv016(data.getString("upFrontPackageName"));
								listEntity.setInt03(data.getInt("orderDayStatus"));

								// The raw order JSON is kept for the detail screen opened by a row
								// click.
								listEntity.setArrjson(data.toString());
								alist.add(listEntity);

							}
							// The page counter advances only after every entry of this page has
							// been parsed, so a failed parse leaves startline where it was for the
							// next load-more, and drops the entries it had added.
							dpage++;
							isShowDialog = false;

						// Redraws only after the whole page parsed, so a partly parsed page is
						// never shown.
						adapterNotifyDataSetChanged();
						hideProgress();
					} catch (JSONException e) {
						hideProgress();
						alist.subList(before, alist.size()).clear();
						showText(R.string.noNetWorkOrDateError);
						e.printStackTrace();
					}

				}

				@Override
				public void onFinish() {

					// Ends whichever gesture is running, after either the success or the error
					// path.
					if (refreshLayout.isRefreshing()) {
						refreshLayout.finishRefresh();
					}else {
						refreshLayout.finishLoadmore();
					}

				}

				@Override
				public void onError(Response<JSONObject> response) {
					super.onError(response);
					hideProgress();
					showText(R.string.noNetWorkOrDateError);
				}

			});
        } else {
            // Without a network, no request is made and only this message is shown.
            showText("未连接到互联网，请检查网络配置。");
        }

    }

}
