/*
 * Thin wrappers over android.util.Log: d always tags with "ELog", while e takes the caller's tag.
 */
package com.seltalio.plugin.afinal.log;

import android.util.Log;

public class ELog {
    private static final String TAG = "ELog";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
