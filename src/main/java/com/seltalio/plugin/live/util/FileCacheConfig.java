/*
 * Lays out per-app cache folders under external storage, and reports their sizes and the storage's
 * capacity. init must run first, because it fills the static paths and the storage root that every
 * other method reads; calling another method before it throws NullPointerException. Folder getters
 * create their folder when it is missing. Size getters walk the folder recursively, and the string
 * variants format the byte count for display.
 */
package com.seltalio.plugin.live.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class FileCacheConfig {

    private static File sdcardDir;
    /**
     * App-data base path shared by the four subfolder paths below, each of which ends with a
     * slash.
     */
    private static String BASE_SDCARD_PATH;

    private static String BASE_SDCARD_IMAGE_PATH;
    private static String BASE_SDCARD_VOICE_PATH;
    private static String BASE_SDCARD_VIDEO_PATH;

    private static String BASE_SDCARD_LOG_PATH;

    /**
     * Calling init again recomputes every path from the current external storage root.
     */
    public static void init() {
        sdcardDir = Environment.getExternalStorageDirectory();
        BASE_SDCARD_PATH = sdcardDir.getPath() + "/Android/data/com.evribex.app";

        BASE_SDCARD_IMAGE_PATH = BASE_SDCARD_PATH + "/image/";
        BASE_SDCARD_VOICE_PATH = BASE_SDCARD_PATH + "/voice/";
        BASE_SDCARD_VIDEO_PATH = BASE_SDCARD_PATH + "/video/";
        BASE_SDCARD_LOG_PATH = BASE_SDCARD_PATH + "/log/";
    }

    public static File getVoiceDir() {
        File dir = new File(BASE_SDCARD_VOICE_PATH);
        // The result of mkdirs is not checked, so the returned File may name a folder that does
        // not exist; its size then reads as 0.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }


    public static File getImageDir() {
        File dir = new File(BASE_SDCARD_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getVideoDir() {
        File dir = new File(BASE_SDCARD_VIDEO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getLogDir() {
        File dir = new File(BASE_SDCARD_LOG_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Reading a size also creates the folder when it is missing, since it goes through
     * getVideoDir.
     */
    public static long getVideoFileSize() {
        return getFileSize(getVideoDir());
    }

    public static long getVoiceFileSize() {
        return getFileSize(getVoiceDir());
    }

    public static long getImageFileSize() {
        return getFileSize(getImageDir());
    }

    public static long getLogFileSize() {
        return getFileSize(getLogDir());
    }

    /**
     * Formatter.formatFileSize turns the byte total into a short readable size for the context's
     * locale.
     */
    public static String getVideoFileSizeString(Context ctx) {
        return Formatter.formatFileSize(ctx, getFileSize(getVideoDir()));
    }

    public static String getVoiceFileSizeString(Context ctx) {
        return Formatter.formatFileSize(ctx, getFileSize(getVoiceDir()));
    }

    public static String getImageFileSizeString(Context ctx) {
        return Formatter.formatFileSize(ctx, getFileSize(getImageDir()));
    }

    public static String getLogFileSizeString(Context ctx) {
        return Formatter.formatFileSize(ctx, getFileSize(getLogDir()));
    }

    /**
     * Adds up file lengths, walking into every subfolder. A missing path gives 0 through
     * File.length. A folder that cannot be read (listFiles gives null) counts as empty.
     */
    private static long getFileSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            File flist[] = f.listFiles();
            for (int i = 0; flist != null && i < flist.length; i++) {
                size = size + getFileSize(flist[i]);
            }
        } else {
            size = size + f.length();
        }
        return size;
    }

    public static long getSDCardTotalSize() {
        StatFs statFs = new StatFs(sdcardDir.getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        // Both factors are long, so the product is computed in 64 bits; for example, 4096-byte
        // blocks times 1,000,000 blocks gives 4,096,000,000 bytes, which is beyond the int range.
        return totalBlocks * blockSize;
    }

    public static String getSDCardTotalSizeString(Context ctx) {
        return Formatter.formatFileSize(ctx, getSDCardTotalSize());
    }

    public static long getSDCardAvailableSize() {
        StatFs statFs = new StatFs(sdcardDir.getPath());
        long blockSize = statFs.getBlockSize();
        // Available blocks count only the space usable by the app, so this can be less than the
        // volume's total free space.
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static String getSDCardAvailableSizeString(Context ctx) {
        return Formatter.formatFileSize(ctx, getSDCardAvailableSize());
    }
}
