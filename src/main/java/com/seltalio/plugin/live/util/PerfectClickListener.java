package com.seltalio.plugin.live.util;

import android.os.SystemClock;
import android.view.View;

/** Passes a click on unless it follows the last one within MIN_CLICK_DELAY_TIME ms. */
public abstract class PerfectClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting one interval back lets the first click through even just after boot, e.g. at uptime
     * 500.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Only a click that passes resets the timer, so fast tapping does not stretch the
            // block.
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
