/*
 * Null-tolerant checks: isEmpty accepts only null or "", while isBlank also counts whitespace-only
 * strings such as "  ".
 */
package com.seltalio.plugin.afinal.kits;

public class StringKit {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
