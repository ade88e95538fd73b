// Stand-in for kunminx linkage-recyclerview (com.kunminx.linkage, not served by the registry)
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kunminx.linkage.contract.ILinkagePrimaryAdapterConfig;

public class LinkagePrimaryViewHolder extends RecyclerView.ViewHolder {
    public View mGroupTitle;
    public View mLayout;

    public LinkagePrimaryViewHolder(View itemView, ILinkagePrimaryAdapterConfig config) {
        super(itemView);
        mGroupTitle = itemView.findViewById(config.getGroupTitleViewId());
        mLayout = itemView.findViewById(config.getRootViewId());
    }
}
