// Stand-in for BaseRecyclerViewAdapterHelper 2.9, AndroidX build (com.chad.library, not served by the registry)
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Looks the view up on each call; the library keeps the views it has found in a cache
        // keyed by id.
        return (T) itemView.findViewById(viewId);
    }
}
