/*
 * Reads and writes ints in a private preferences file named FinalKit, reached through the
 * application object.
 */
package com.seltalio.plugin.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.seltalio.plugin.afinal.BaseApplication;

/** Small values kept in the plug-in's preferences. */
public class FinalKit {
    private static SharedPreferences prefs() {
        return BaseApplication.get().getSharedPreferences("FinalKit", Context.MODE_PRIVATE);
    }

    public static int fetchInt(String key) {
        // A missing key reads as 0.
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs().edit().putInt(key, value).apply();
    }
}
