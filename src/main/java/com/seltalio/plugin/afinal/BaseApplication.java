package com.seltalio.plugin.afinal;

import android.app.Application;

/**
 * The running application; ImageLoadHelper and the toasts take their Context from here.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Null until onCreate has run, so callers must not reach it earlier.
     */
    public static BaseApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
