/*
 * Gathers compile-time constants for third-party SDK keys, the API signing secret and a fixed date
 * string. Each is a static final String, so any class that uses one gets the value inlined when
 * compiled and must be recompiled after it changes.
 */
package com.bh.babyhouse.config;

public class Settings {

    /**********************************SDK配置**********************************/

    // UMeng 配置
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    // bugly
    public static final String BUGLY_KEY = "YOUR_BUGLY_KEY";

    // 接口签名密钥
    public static final String API_SECERT = "YOUR_API_SECRET";

    // 微信配置
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_APPSECRD = "YOUR_WX_APPSECRET";

    // 新浪配置
    public static final String SINA_APPID = "YOUR_SINA_APPID";
    public static final String SINA_APPSECRD = "YOUR_SINA_APPSECRET";

    // 腾讯配置
    public static final String TENCENT_APPID = "YOUR_TENCENT_APPID";
    public static final String TENCENT_APPSECRD = "YOUR_TENCENT_APPSECRET";

    public static final String INIT_YEAR = "2100-12-31";
}
