/*
 * Returns the width in pixels from the system resources, independent of any window or context.
 */
package com.seltalio.plugin.live.view;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
