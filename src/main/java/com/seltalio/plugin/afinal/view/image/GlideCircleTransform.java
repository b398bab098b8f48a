/*
 * Glide transformation that circle-crops each bitmap to the requested output size with
 * TransformationUtils.circleCrop, drawing reusable bitmaps from Glide's pool.
 */
package com.seltalio.plugin.afinal.view.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Crops the picture to a circle. */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * The transformation has no parameters, so this one fixed byte key in the disk cache digest is
     * enough to keep circle-cropped results apart from other cached forms of the same image.
     */
    private static final byte[] KEY = "afinal.GlideCircleTransform".getBytes();

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(KEY);
    }
}
