// Stand-in for kunminx linkage-recyclerview (com.kunminx.linkage, not served by the registry)
package com.kunminx.linkage.adapter.viewholder;

import android.view.View;

public class LinkageSecondaryFooterViewHolder extends LinkageSecondaryViewHolder {

    public LinkageSecondaryFooterViewHolder(View itemView) {
        super(itemView);
    }
}
