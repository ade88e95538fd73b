/*
 * Configures the left-hand group-title list of a linkage view by supplying its item layout and
 * view ids. It styles each title according to whether its group is selected. setContext must be
 * called before binding, since onBindViewHolder reads mContext to resolve colours. Taps on a title
 * run no code here.
 */
package com.pririria.zhdj.epidemic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pririria.zhdj.app.activity.R;
import com.kunminx.linkage.adapter.viewholder.LinkagePrimaryViewHolder;
import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;

public class RiskAsseLeftAdapter implements ILinkagePrimaryAdapterConfig {
    /**没有Marquee效果*/
    private static final int MARQUEE_REPEAT_NONE_MODE = 0;
    /**无限Marquee效果*/
    private static final int MARQUEE_REPEAT_LOOP_MODE = -1;
    private Context mContext;

    @Override
    public void setContext(Context context) {
        mContext=context;
    }

    @Override
    public int getGroupTitleViewId() {
        return R.id.tv_group;
    }

    @Override
    public int getRootViewId() {
        return R.id.layout_group;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_epid_left_pro_title;
    }

    @Override
    public void onBindViewHolder(LinkagePrimaryViewHolder holder, boolean isSelected, String item, int position) {
        TextView tv_group = (TextView) holder.mGroupTitle;
        tv_group.setText(item);
        // Selected titles get the top-bottom line background, and unselected ones get the
        // right-line background.
        tv_group.setBackgroundResource(isSelected ? R.drawable.bg_top_bottom_line_main_color : R.drawable.bg_right_line_main_color);
        tv_group.setTextColor(ContextCompat.getColor(mContext,isSelected?R.color.colorTextContent2: com.luck.picture.lib.R.color.black));
        // A TextView marquee only scrolls while the view is focused or selected, so focusability
        // is switched together with the ellipsize mode. Selected titles scroll without limit (-1),
        // and the others are cut off with an ellipsis and never scroll (0).
        tv_group.setEllipsize(isSelected? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        tv_group.setFocusable(isSelected);
        tv_group.setFocusableInTouchMode(isSelected);
        tv_group.setMarqueeRepeatLimit(isSelected ? MARQUEE_REPEAT_LOOP_MODE : MARQUEE_REPEAT_NONE_MODE);
    }

    @Override
    public void onItemClick(View v, String item, int position) {

    }
}
