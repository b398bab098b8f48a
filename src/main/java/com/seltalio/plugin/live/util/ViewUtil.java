/*
 * Sets or clears a TextView's compound drawables; adding puts one drawable on the right and clears
 * the other three sides.
 */
package com.seltalio.plugin.live.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class ViewUtil {
    public static void addDrawableRight(Context context, TextView textView, int drawableRes, Rect bounds) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws only within explicit bounds, so the bounds must be set first.
        drawable.setBounds(bounds);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    public static void removeTextViewDrawable(TextView textView) {
        textView.setCompoundDrawables(null, null, null, null);
    }
}
