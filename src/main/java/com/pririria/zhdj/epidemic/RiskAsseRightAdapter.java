/*
 * Configures the right-hand item list of the linkage view. Each item shows its keywords as a
 * wrapping row of TextViews, and its category type chooses which of the two consult buttons are
 * visible. Taps go to one OnSecondItemClickListner, set through setOnItemclicklistner. Every click
 * checks for null at tap time, so the listener can be set after binding. Headers show the group's
 * header text, footers bind nothing, and layout id 0 is returned for the grid and footer layouts.
 * setContext must be called before binding, because new keyword views are built from mContext.
 */
package com.pririria.zhdj.epidemic;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pririria.zhdj.app.activity.R;
import com.pririria.zhdj.view.FlowLayout;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryFooterViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryHeaderViewHolder;
import com.kunminx.linkage.adapter.viewholder.LinkageSecondaryViewHolder;
import com.kunminx.linkage.bean.BaseGroupedItem;
import com.kunminx.linkage.contract.ILinkageSecondaryAdapterConfig;

import java.util.List;

public class RiskAsseRightAdapter implements ILinkageSecondaryAdapterConfig<RiskAsseQusBean.ItemInfo> {
    private Context mContext;
    /**
     * Returned by getSpanCountOfGridMode; getGridLayoutId returns 0 as its layout id.
     */
    private static final int SPAN_COUNT_FOR_GRID_MODE = 2;
    private OnSecondItemClickListner onItemclicklistner;

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.list_item_epid_right_sub_title;
    }

    @Override
    public int getGridLayoutId() {
        return 0;
    }

    @Override
    public int getLinearLayoutId() {
        return R.layout.list_item_epid_right_item;
    }

    @Override
    public int getHeaderTextViewId() {
        return R.id.secondary_header;
    }

    @Override
    public int getSpanCountOfGridMode() {
        return SPAN_COUNT_FOR_GRID_MODE;
    }

    @Override
    public int getFooterLayoutId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(LinkageSecondaryViewHolder holder, BaseGroupedItem<RiskAsseQusBean.ItemInfo> item, int position) {
        FlowLayout fl_keyword = holder.getView(R.id.fl_keyword);
        // Holders are recycled, so views from the previous item must be removed first, or their
        // keywords would pile up.
        fl_keyword.removeAllViews();
        // Sets a vertical gap of 32 between wrapped keyword rows.
        fl_keyword.setVerticalSpacing(32);
        // The list must not be null, because the for-each loop dereferences it.
        List<KeyWordBean> keyWordBeans = item.info.getKeyWordBeans();
        for (KeyWordBean keyWordBean : keyWordBeans) {
            // Each keyword gets a fresh TextView with black, centred text and 8 of padding on
            // every side.
            TextView textView = new TextView(mContext);
            textView.setTextColor(Color.BLACK);
            textView.setText(keyWordBean.getKeyword());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(8, 8, 8, 8);
            fl_keyword.addView(textView);
        }
        TextView tv_Epide_TIconsult = holder.getView(R.id.tv_Epide_TIconsult);
        TextView tv_Epide_Callconsult = holder.getView(R.id.tv_Epide_Callconsult);

        // The grouped item must really be a RiskAsseQusBean, or the cast throws. The variable is
        // final so the click listeners below can capture it.
        final RiskAsseQusBean itemBean = (RiskAsseQusBean) item;

        // Type 1 shows only the text-consult button on an orange border. Type 2 shows only the
        // call button on a blue border. Type 3 shows both buttons on a blue border. Any other
        // value leaves visibility, listeners and background as the recycled holder last had them.
        switch (itemBean.getCategoryType()) {
            case 1:
                tv_Epide_TIconsult.setVisibility(View.VISIBLE);
                tv_Epide_Callconsult.setVisibility(View.GONE);
                tv_Epide_TIconsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemclicklistner) {
                            onItemclicklistner.onTextConsult(v, itemBean.getId());
                        }
                    }
                });
                holder.itemView.setBackgroundResource(R.drawable.bg_rect_round_orange_line_white_bg);
                break;
            case 2:
                tv_Epide_TIconsult.setVisibility(View.GONE);
                tv_Epide_Callconsult.setVisibility(View.VISIBLE);
                tv_Epide_Callconsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemclicklistner) {
                            onItemclicklistner.onCallConsult(v, itemBean.getId());
                        }
                    }
                });
                holder.itemView.setBackgroundResource(R.drawable.bg_rect_round_blue_line_white_bg);
                break;
            case 3:
                tv_Epide_TIconsult.setVisibility(View.VISIBLE);
                tv_Epide_Callconsult.setVisibility(View.VISIBLE);
                tv_Epide_TIconsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemclicklistner) {
                            onItemclicklistner.onTextConsult(v, itemBean.getId());
                        }
                    }
                });
                tv_Epide_Callconsult.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemclicklistner) {
                            onItemclicklistner.onCallConsult(v, itemBean.getId());
                        }
                    }
                });
                holder.itemView.setBackgroundResource(R.drawable.bg_rect_round_blue_line_white_bg);
                break;
        }

        // A tap on the whole row passes the full bean and the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemclicklistner) {
                    onItemclicklistner.onItemClick(v, itemBean, position);
                }
            }
        });

    }

    @Override
    public void onBindHeaderViewHolder(LinkageSecondaryHeaderViewHolder holder, BaseGroupedItem<RiskAsseQusBean.ItemInfo> item, int position) {
        // Fills the header TextView, the same id that getHeaderTextViewId reports.
        TextView textView = holder.getView(R.id.secondary_header);
        textView.setText(item.header);
    }

    @Override
    public void onBindFooterViewHolder(LinkageSecondaryFooterViewHolder holder, BaseGroupedItem<RiskAsseQusBean.ItemInfo> item, int position) {

    }

    /**
     * Replaces any earlier listener, and null turns all click callbacks off.
     */
    public void setOnItemclicklistner(OnSecondItemClickListner onItemclicklistner) {
        this.onItemclicklistner = onItemclicklistner;
    }

    /**
     * Callbacks for a row tap and for the two consult buttons. The buttons pass the bean's id and
     * the row passes the bean itself.
     */
    public interface OnSecondItemClickListner {
        void onItemClick(View view, RiskAsseQusBean item, int position);

        void onTextConsult(View view, int id);

        void onCallConsult(View view, int id);
    }
}
