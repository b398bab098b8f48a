/*
 * Decodes a drawable resource into a smaller bitmap to save memory.
 */
package com.seltalio.plugin.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class AppImageUtil {
    /** The drawable resource decoded at a reduced sample size. */
    public static Drawable compressImage(Context context, int drawableRes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 keeps one pixel in two along each side, about a quarter of the
        // pixels.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
