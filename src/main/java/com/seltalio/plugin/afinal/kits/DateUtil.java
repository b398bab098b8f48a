/*
 * Formats epoch milliseconds in the default time zone with a Chinese locale, building a new
 * SimpleDateFormat per call so no formatter is shared.
 */
package com.seltalio.plugin.afinal.kits;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** "MM-dd HH:mm", for comment times. */
    public static String getMDHMTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
