/*
 * Shared string constants naming HTTP request headers, plus fixed header values: JSON content type
 * in UTF-8, language code zh and OS value android.
 */
package com.seltalio.plugin.httplibr.core;

/**头部
 */

public interface HeadConsts
{
    /**
     * Header name for the login token.
     */
    String TOKEN = "token";
    String OS = "os";
    String OSTYPE = "osType";
    String OSVERSION = "osVersion";
    String PHONEMODEL = "phoneModel";
    String APPVER = "appVersion";
    String DEVICEID = "deviceId";
    String IM = "im";
    String OSLANG = "osLang";
    String CONTENT_TYPE = "Content-Type";
    String CONTENT_TYPE_VEL = "application/json; charset=UTF-8";
    String OS_LANG_VEL = "zh";
    String OS_VEL = "android";
}
