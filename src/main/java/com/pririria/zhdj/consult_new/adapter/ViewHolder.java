/*
 * Holder for one ComAdapter row. It inflates the row layout, stores itself in the row's tag, and
 * caches each child view by id after its first lookup. This lets a recycled row be reused without
 * repeated searches.
 */
package com.pririria.zhdj.consult_new.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for {@link ComAdapter}; caches the views it has looked up.
 */
public class ViewHolder {

    /**
     * Maps a view id to the view already found for it in this row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get recovers this holder when the row is recycled.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes the recycled view came from this class, so its tag is a ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getItemView(int id) {
        View view = views.get(id);
        // A stored null counts as not cached, so an id that is not in the row is looked up again
        // each time.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The view with this id must be a TextView, or the cast throws ClassCastException.
     */
    public ViewHolder setTextView(int id, String text) {
        ((TextView) getItemView(id)).setText(text);
        return this;
    }
}
