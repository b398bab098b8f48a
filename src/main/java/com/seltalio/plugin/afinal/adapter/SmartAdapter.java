/*
 * Backs a ListView from the list given at construction. getCount and getItem read that list.
 * getView reuses a recycled row when the ListView offers one, or inflates the layout otherwise,
 * and then passes the row and its item to the subclass's convert.
 */
package com.seltalio.plugin.afinal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A ListView adapter: one row of the given layout per item, filled by convert. */
public abstract class SmartAdapter<T> extends BaseAdapter {
    private final int layoutRes;
    private final List<T> list;
    protected Context context;

    public SmartAdapter(int layoutRes, List<T> list) {
        this.layoutRes = layoutRes;
        this.list = list;
    }

    public abstract void convert(int position, View convertView, T bean);

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getItem is never reached for
        // it.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // context is refreshed on every getView call so that convert can use it, and it stays null
        // until the first row is drawn.
        context = parent.getContext();
        if (convertView == null) {
            // attachToRoot is false so the row gets the parent's layout params without being
            // added, because the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        convert(position, convertView, getItem(position));
        return convertView;
    }
}
