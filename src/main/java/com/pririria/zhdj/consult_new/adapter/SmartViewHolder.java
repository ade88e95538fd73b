/*
 * A RecyclerView holder that can report row clicks through an AdapterView.OnItemClickListener. It
 * also offers chainable helpers that set text and visibility by view id.
 */
package com.pririria.zhdj.consult_new.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SmartViewHolder extends RecyclerView.ViewHolder {

    public SmartViewHolder(View itemView, final AdapterView.OnItemClickListener listener) {
        super(itemView);
        // With a null listener, no click handler is attached at all.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Clicks on a row that is being removed or that has no adapter position yet
                    // are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        // The parent argument is always null; the id comes from getItemId.
                        listener.onItemClick(null, v, position, getItemId());
                    }
                }
            });
        }
    }

    /**
     * Each call runs a fresh findViewById; nothing is cached.
     */
    public View findView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * The view with this id must be a TextView, or the cast throws ClassCastException.
     */
    public SmartViewHolder text(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public SmartViewHolder setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }
}
