/*
 * Static entry points that build a new OkHttpHelper, and with it a new OkHttpClient, for every
 * request, so each call's callback and dialog flag stay separate. The plain POST and GET methods
 * pass the url through UrlApi.getApiUrl first; the Video variants send the url exactly as given.
 */
package com.bh.babyhouse.http;

import okhttp3.RequestBody;

public class RequestHelper {

    /**
     * @param showAlert  用于控制是否出现loading加载界面
     * @param url        请求的 URL 地址
     * @param params     请求的参数列表
     * @param myCallback 请求后的回调
     */
    public static <T> void sendOkPost(final boolean showAlert, final String url, final RequestBody params,
                                      final HttpCallBack<T> myCallback) {
        OkHttpHelper okHttpHelper = new OkHttpHelper();
        okHttpHelper.sendPost(showAlert, UrlApi.getApiUrl(url), params, myCallback);
    }

    /**
     * params must be a FormBody, since sendGet casts it to read the fields for the query string.
     */
    public static <T> void sendOkGet(final boolean showAlert, final String url, final RequestBody params,
                                     final HttpCallBack<T> myCallback) {
        OkHttpHelper okHttpHelper = new OkHttpHelper();
        okHttpHelper.sendGet(showAlert, UrlApi.getApiUrl(url), params, myCallback);
    }

    public static <T> void sendOkPostVideo(final boolean showAlert, final String url, final RequestBody params, final HttpCallBack<T> myCallback) {
        OkHttpHelper okHttpHelper = new OkHttpHelper();
        okHttpHelper.sendPost(showAlert, url, params, myCallback);
    }

    public static <T> void sendOkGetVideo(final boolean showAlert, final String url, final RequestBody params,
                                          final HttpCallBack<T> myCallback) {
        OkHttpHelper okHttpHelper = new OkHttpHelper();
        okHttpHelper.sendGet(showAlert, url, params, myCallback);
    }
}
