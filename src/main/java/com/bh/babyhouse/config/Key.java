/*
 * Holds the string keys under which login, location and share values are stored and read.
 * OkHttpHelper's interceptor reads the values under KEY_USER_ID and KEY_TOKEN and adds them to a
 * request only when both are non-empty.
 */
package com.bh.babyhouse.config;

public class Key {
    public static final String KEY_TOKEN = "token";                 // token 值
    public static final String KEY_USER_ID = "userId";               // 用户 ID
    public static final String KEY_LOCATION = "location";           // 定位所在城市
    public static final String KEY_WX_OPENID = "wx_openid";         // 微信标识
    public static final String KEY_WX_UNIONID = "wx_unionid";       // 微信标识
    public static final String KEY_QQ_OPENID = "qq_openid";         // QQ标识
    public static final String KEY_QQ_DATA = "qqData";              // QQ标识
    public static final String KEY_SHARE_URL = "share_url";         // 分享的URL
    public static final String KEY_UNIT_ID = "unit_id";             // 小区ID
    public static final String KEY_DONG_ID = "dong_id";             // 公寓ID
    public static final String KEY_CITY = "city";
    public static final String KEY_USER = "user";
}
