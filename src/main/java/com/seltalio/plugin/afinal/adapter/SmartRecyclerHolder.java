/*
 * Holder for one RecyclerView row, and rootView is exactly the itemView it was built with.
 */
package com.seltalio.plugin.afinal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SmartRecyclerHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public SmartRecyclerHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
