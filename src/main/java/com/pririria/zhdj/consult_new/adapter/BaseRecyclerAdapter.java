/*
 * A RecyclerView adapter that inflates one layout for every row. It shows the caller's list, and
 * subclasses fill each row through the three-argument onBindViewHolder. An optional item click
 * listener is passed to each SmartViewHolder when the holder is created.
 */
package com.pririria.zhdj.consult_new.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A one-layout RecyclerView adapter over the caller's own list (kept by reference).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    /**
     * Held by reference, so the adapter sees changes to the caller's list, but the caller must
     * issue the notify calls itself.
     */
    private final List<T> list;
    private final int layoutId;
    /**
     * Read only when a holder is created, so a listener set later does not reach holders that
     * already exist.
     */
    private AdapterView.OnItemClickListener listener;

    public BaseRecyclerAdapter(List<T> list, int layoutId) {
        this.list = list;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        // Looks up the model by position, so the list and the item count must agree at bind time.
        onBindViewHolder(holder, list.get(position), position);
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Returns the adapter so it can be chained with other setup calls.
        this.listener = listener;
        return this;
    }
}
