/*
 * Shows a short toast through the application Context, so callers need no Context.
 */
package com.seltalio.plugin.afinal.alert;

import android.widget.Toast;

import com.seltalio.plugin.afinal.BaseApplication;

public class EToast {
    public static void showToast(String message) {
        Toast.makeText(BaseApplication.get(), message, Toast.LENGTH_SHORT).show();
    }
}
