/*
 * RecyclerView counterpart of SmartAdapter. Each new holder wraps a fresh inflation of the row
 * layout, and binding passes the holder, its position and the list item at that position to the
 * subclass's doBing.
 */
package com.seltalio.plugin.afinal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/** A RecyclerView adapter: one row of the given layout per item, filled by doBing. */
public abstract class XSmartRecyclerAdapter<T> extends RecyclerView.Adapter<SmartRecyclerHolder> {
    private final int layoutRes;
    private final List<T> list;

    public XSmartRecyclerAdapter(int layoutRes, List<T> list) {
        this.layoutRes = layoutRes;
        this.list = list;
    }

    public abstract void doBing(SmartRecyclerHolder holder, int position, T data);

    @Override
    public SmartRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView reuses holders for other positions, so doBing has to set every view it
        // touches on each bind.
        return new SmartRecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(SmartRecyclerHolder holder, int position) {
        doBing(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no rows are bound.
        return list == null ? 0 : list.size();
    }
}
