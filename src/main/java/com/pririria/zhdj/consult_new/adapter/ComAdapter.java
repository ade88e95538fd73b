/*
 * A ListView-style adapter over a list with one row layout. getView reuses or creates a ViewHolder
 * and then passes it, with the item and position, to the subclass's convert.
 */
package com.pririria.zhdj.consult_new.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A one-layout list adapter; subclasses fill each row in {@link #convert}.
 */
public abstract class ComAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> datas;
    private final int layoutId;

    public ComAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView gives back the holder stored in its tag; a null convertView
        // inflates a new row.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        // convert runs on every call, so it must set every view it uses, or a recycled row keeps
        // the old values.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}
