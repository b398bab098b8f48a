/*
 * Glide transformation that rounds corners with TransformationUtils.roundedCorners, using a pixel
 * radius worked out once from dp in the constructor.
 */
package com.seltalio.plugin.afinal.view.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Rounds the corners by the given number of dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels with the screen density: for density 3.0 and dp 4, radius is
        // Math.round(12.0) = 12 px.
        radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The pixel radius is part of the key, so the same image rounded by different radii or on
        // different densities is cached separately.
        messageDigest.update(("afinal.GlideRoundTransform" + radius).getBytes());
    }
}
