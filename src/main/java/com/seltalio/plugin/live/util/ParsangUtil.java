/*
 * Converts dp to pixels, rounded: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.seltalio.plugin.live.util;

import android.content.Context;

public class ParsangUtil {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
