package com.seltalio.plugin.live.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A horizontal row inside a vertical list: keeps the parent from taking its sideways drags. */
public class HorizontalRecycleView extends RecyclerView {
    public HorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs on every event, including down, so the parent never intercepts, and vertical
        // drags stay here as well.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
