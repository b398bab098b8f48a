package com.seltalio.plugin.live.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView where a click on one of its spans swallows the plain click that follows it. */
public class ClickPreventableTextView extends TextView {
    private boolean preventClick;
    private boolean ignoreSpannableClick;

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean ignoreSpannableClick() {
        return ignoreSpannableClick;
    }

    /**
     * Call this from a span's click handler so that the plain click after it is dropped.
     */
    public void preventNextClick() {
        preventClick = true;
    }

    @Override
    public boolean performClick() {
        // A blocked click is used up once: the flag clears and the listener is not called.
        if (preventClick) {
            preventClick = false;
            return false;
        }
        return super.performClick();
    }
}
