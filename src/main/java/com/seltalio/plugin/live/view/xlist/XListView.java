/*
 * Pull-to-refresh is read from raw touches in onTouchEvent and load-more from a footer click. Each
 * sets a busy flag that blocks repeats until stopRefresh or stopLoadMore clears it. The listener
 * gets onRefresh and onLoadMore, and repeats stay blocked until the caller calls the matching stop
 * method.
 */
package com.seltalio.plugin.live.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (a drag down from the top) and load-more (a footer to tap,
 * shown while enabled).
 */
public class XListView extends ListView {
    /**
     * Minimum downward drag in pixels: down at y 200 and up at 350 is 150 and refreshes, up at 300
     * is 100 and does not.
     */
    private static final int PULL_DISTANCE = 120;
    private IXListViewListener listener;
    private final TextView footer;
    /**
     * -1 means no pull is being tracked.
     */
    private float downY = -1;
    private boolean refreshing;
    private boolean loading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 30);
        footer.setText("加载更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is running or when no listener is set.
                if (listener != null && !loading) {
                    loading = true;
                    footer.setText("加载中…");
                    listener.onLoadMore();
                }
            }
        });
        // Added as not selectable, so the list does not treat it as a selectable item; its own
        // click listener handles taps.
        addFooterView(footer, null, false);
    }

    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        // Only clears the flag; this class shows no refresh header.
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only if it starts while the first row is visible.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && listener != null && !refreshing) {
                    refreshing = true;
                    listener.onRefresh();
                }
                downY = -1;
                break;
        }
        // The event always goes on to the ListView, so scrolling still works during a pull.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
