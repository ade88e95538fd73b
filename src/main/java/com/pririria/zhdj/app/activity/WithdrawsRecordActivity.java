/*
 * Shows the logged-in member's withdrawal records as a paged list that grows as the user scrolls.
 * onAfterOnCreate sends the first POST for rows 0 to 9, with the member id and account read from
 * SPUtils. initDate's callback turns each answer into ListEntity rows, appends them to alist,
 * stores the server's total in count and refreshes Myadapter, which draws alist. onLoadingMore
 * turns count and the next page number dpage into a row offset and requests that page. pageFailed
 * steps dpage back when a load-more answer fails, and the back button closes the activity through
 * a listener built in beforeInitActivity.
 */
package com.pririria.zhdj.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririria.zhdj.BaseActivity;
import com.pririria.zhdj.SuperActivity;
import com.pririria.zhdj.annotation.InjectView;
import com.pririria.zhdj.clicklistener.NoDoubleClickListener;
import com.pririria.zhdj.common.StringUtils;
import com.pririria.zhdj.interfaces.HttpUrlCode;
import com.pririria.zhdj.utils.SPUtils;
import com.pririria.zhdj.utils.db.entity.ListEntity;
import com.pririria.zhdj.utils.listview.OnRefreshListener;
import com.pririria.zhdj.utils.listview.RefreshListView;
import com.pririria.zhdj.utils.netstate.NetWorkUtil;
import com.pririria.zhdj.utils.okgohttp.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录页面
 */

public class WithdrawsRecordActivity extends SuperActivity implements OnRefreshListener {

    @InjectView(id = R.id.btnBack)
    Button btnBack;
    @InjectView(id = R.id.list_fragment)
    RefreshListView listView;
    @InjectView(id = R.id.iv_list_emptyview)
    ImageView iv_list_emptyview;
    NoDoubleClickListener onClickListener;
    @InjectView(id = R.id.title)
    RelativeLayout title;

    /**
     * Total number of records the server reports in totalcount; it stays 0 until the first page
     * parses, and onLoadingMore then reports the end of the list.
     */
    private int count;
    /**
     * Number of pages needed to hold count records, recomputed on each load-more.
     */
    private int page;
    /**
     * Page size sent as pageSize and used to turn page numbers into row offsets.
     */
    private int pcount = 10;
    /**
     * 1-based number of the next page to load; it starts at 2 because onAfterOnCreate already
     * fetches page 1 at startRow 0.
     */
    private int dpage=2;
    /**
     * Row offset of the latest load-more request; it stays 0 until the first load-more, which is
     * how pageFailed tells the first page from later ones.
     */
    private int startline;
    /**
     * Rows from every loaded page in arrival order; Myadapter reads this list directly and nothing
     * here clears it.
     */
    ArrayList<ListEntity> alist = new ArrayList<>();
    private LayoutInflater inflater;
    private ListEntity listEntity;
    private Myadapter adapter;

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        btnBack.setOnClickListener(onClickListener);
        // A stored FROM_INFO of "ecenter" picks the other translucent status style; calling equals
        // on the literal sends a null value to the else branch instead of throwing.
        if ("ecenter".equals((String) SPUtils.getInstance(this).get("FROM_INFO",null))){
            setTranslucentGravidaStatus(true);
        }else {
            setTranslucentStatus(true);
        }
        HttpParams params = new HttpParams();
        params.put("memberId", (String) SPUtils.getInstance(this).get("MEMBER_ID",null));
        params.put("account", (String) SPUtils.getInstance(this).get("LOGIN_ACCOUNT",null));
        params.put("pageSize", pcount);
        // The first page starts at row 0; later offsets come from onLoadingMore.
        params.put("startRow", 0);
        initDate(params);
        adapter = new Myadapter();
        listView.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            listView.setHeaderDividersEnabled(false);
        }
        // Reaching the list footer then calls onLoadingMore.
        listView.setOnRefreshListener(this);
    }
    @Override
    protected void beforeInitActivity() {
        // onAfterOnCreate hands this listener to btnBack, so it must be built before that runs;
        // NoDoubleClickListener screens repeated taps before onNoDoubleClick is called.
        onClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (v.getId()){
                    case R.id.btnBack:
                        animateClickView(v, new BaseActivity.ClickAnimation() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        break;
                }
            }
        };
    }
    /**
     * Sends one page request when a network is connected; without one it fails the page at once
     * through pageFailed and shows a message.
     */
    private void initDate(HttpParams params) {
        if (NetWorkUtil.isNetworkConnected(this)){
            OkGo.<JSONObject>post(HttpUrlCode.api_user_accoun_withdraws_record)//
                    .tag("api_user_accoun_withdraws_record")//
                    .params(params)//
                    .execute(new JsonCallback() {

                        @Override
                        public void onStart(Request<JSONObject, ? extends Request> request) {
                            // Paired with hideProgress in onFinish.
                            showProgress();
                        }

                        @Override
                        public void onSuccess(Response<JSONObject> response) {
                            JSONObject body = response.body();
                            int before = alist.size();
                            try {
                                // Any JSONException here fails this page like an error answer:
                                // the rows it had added are dropped.
                                JSONArray list = body.getJSONArray("list");
                                // An empty list while dpage is still 2 means the first page came
                                // back empty, because a load-more raises dpage to 3 or more before
                                // its answer arrives; the list is then hidden and the empty-state
                                // image shown.
                                if (list.length() == 0){
                                    if (dpage == 2){
                                        listView.setVisibility(View.GONE);
                                        iv_list_emptyview.setVisibility(View.VISIBLE);
                                    }
                                }
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonObject = list.getJSONObject(i);
                                    listEntity = new ListEntity();
                                    listEntity.setTv01(jsonObject.getString("cashMoney"));
                                    listEntity.setTv02(jsonObject.getString("auditStatus"));
                                    listEntity.setTv03(jsonObject.getString("type"));
                                    listEntity.setTv04(jsonObject.getString("cashAccount"));
                                    // remark and auditRemark use optString, so a missing one
                                    // becomes an empty string; the other fields use getString, and
                                    // a missing one throws and rejects the whole page.
                                    listEntity.setTv05(jsonObject.optString("remark"));
                                    listEntity.setTv06(jsonObject.getString("cashTime"));
                                    listEntity.setTv07(jsonObject.optString("auditRemark"));
                                    listEntity.setTv08(jsonObject.getString("truename"));
                                    // Keeps the full row as JSON text alongside the picked fields.
                                    listEntity.setArrjson(jsonObject.toString());
                                    alist.add(listEntity);
                                }
                                // count is refreshed from every answer and feeds the page total
                                // computed in onLoadingMore.
                                count = Integer.parseInt(body.getString("totalcount"));
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                listView.requestLayout();
                                // Ends the footer's loading state for this page.
                                listView.hideFooterView();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                alist.subList(before, alist.size()).clear();
                                pageFailed();
                                showText(R.string.noNetWorkOrDateError);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after both success and error, closing the progress shown in
                            // onStart.
                            hideProgress();
                        }

                        @Override
                        public void onError(Response<JSONObject> response) {
                            super.onError(response);
                            // A failed response goes through pageFailed, so for a load-more page
                            // the same page is requested again next time.
                            pageFailed();
                            showText(R.string.noNetWorkOrDateError);
                        }
                    });
        }else {
            // onLoadingMore increments dpage after this returns, so the page is asked for again.
            pageFailed();
            showText("未连接到互联网，请检查网络配置。");
        }
    }

    /**
     * Hides the footer of a page that did not come and, for a load-more page (startline above 0),
     * steps dpage back, so the next load-more asks for that page again.
     */
    private void pageFailed() {
        if (startline > 0) dpage--;
        listView.hideFooterView();
    }

    @Override
    public void onLoadingMore() {
        // Ceiling of count / pcount: with count 23 and pcount 10 this is 2 + 1 = 3 pages, while
        // count 20 gives exactly 2.
        page = count / pcount + (count % pcount > 0 ? 1:0);
        // Row offset of page dpage: dpage 2 gives startRow 10, and dpage 3 gives 20.
        startline = (dpage - 1) * pcount;
        // True past the last page, or while count is still 0: with 23 records dpage reaches 4
        // after page 3 loads, so only the done message shows and no request is sent.
        if (dpage > page){
            showText("已加载完毕");
            listView.hideFooterView();
        }else {
            HttpParams params = new HttpParams();
            params.put("memberId", (String) SPUtils.getInstance(this).get("MEMBER_ID",null));
            params.put("account", (String) SPUtils.getInstance(this).get("LOGIN_ACCOUNT",null));
            params.put("pageSize", pcount);
            params.put("startRow", startline);
            initDate(params);
            // The request runs asynchronously, so this increments before its response arrives;
            // initDate takes it back when the page fails.
            dpage++;
        }
    }

    /**
     * Draws one row per alist entry and recycles row views through ViewHolder; each position also
     * serves as its item id.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            inflater = LayoutInflater.from(WithdrawsRecordActivity.this);
            if (convertView == null) {
                // Inflated with no parent, so layout params set on the item layout's root view are
                // dropped.
                convertView = inflater.inflate(R.layout.list_item_withdraws_record, null);
                TextView tv1 = (TextView) convertView.findViewById(R.id.tv_view_record_money);
                TextView tv2 = (TextView) convertView.findViewById(R.id.tv_view_record_status);
                TextView tv3 = (TextView) convertView.findViewById(R.id.tv_view_record_type);
                TextView tv4 = (TextView) convertView.findViewById(R.id.tv_view_record_alibabauser);
                TextView tv5 = (TextView) convertView.findViewById(R.id.tv_view_record_remark);
                TextView tv6 = (TextView) convertView.findViewById(R.id.tv_view_record_date);
                holder = new ViewHolder();
                holder.tv1 = tv1;
                holder.tv2 = tv2;
                holder.tv3 = tv3;
                holder.tv4 = tv4;
                holder.tv5 = tv5;
                holder.tv6 = tv6;
                convertView.setTag(holder);
            }
            // Both new and recycled rows carry their ViewHolder in the tag.
            holder = (ViewHolder) convertView.getTag();
            // cashMoney is shown with the yuan suffix.
            holder.tv1.setText(alist.get(position).getTv01()+"元");
            //状态 0：待审核 1：提现中 2：已到账 3：已关闭（附审核备注） 其他：未知
            if (alist.get(position).getTv02().toString().equals("0")) {
                holder.tv2.setText("待审核");
            }else if (alist.get(position).getTv02().toString().equals("1")) {
                holder.tv2.setText("提现中");
            }else if (alist.get(position).getTv02().toString().equals("2")) {
                holder.tv2.setText("已到账");
            }else if (alist.get(position).getTv02().toString().equals("3")) {
                // Closed rows show auditRemark in parentheses; when the remark was missing,
                // optString made it empty, so the row shows empty parentheses.
                holder.tv2.setText("已关闭（" + alist.get(position).getTv07().toString() + "）");
            }else {
                holder.tv2.setText("未知");
            }
            /**
             * 1：微信 其他：支付宝
             */
            if (alist.get(position).getTv03().toString().equals("1")) {
                holder.tv3.setText("微信");
            }else {
                holder.tv3.setText("支付宝");
            }
            // tv4 to tv6 take cashAccount, remark and cashTime in that order.
            holder.tv4.setText(alist.get(position).getTv04());
            holder.tv5.setText(StringUtils.IfTextNullToEmpty(alist.get(position).getTv05()));
            holder.tv6.setText(alist.get(position).getTv06());
            return convertView;
        }
    }

    /**
     * Caches one row's six TextViews: money, status, type, account, remark and date, in that
     * order.
     */
    static class ViewHolder {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        TextView tv5;
        TextView tv6;
    }
}
