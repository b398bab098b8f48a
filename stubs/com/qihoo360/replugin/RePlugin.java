/*
 * Stand-in for RePlugin's plug-in API (not served by any reachable registry). Here the host runs
 * in the same process: its class loader is the one that holds this class, and its context is the
 * running application.
 */
package com.qihoo360.replugin;

import android.content.Context;

public class RePlugin {
    public static ClassLoader getHostClassLoader() {
        return RePlugin.class.getClassLoader();
    }

    public static Context getHostContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
