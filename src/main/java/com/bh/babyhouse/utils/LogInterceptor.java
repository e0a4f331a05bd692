/*
 * OkHttp interceptor that times each call and logs method, URL, status, duration and body through
 * GFLog under the tag "http", then passes the response on unchanged.
 */
package com.bh.babyhouse.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求地址、耗时和返回内容
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        // peekBody copies at most 1 MB without consuming the stream, so the caller can still read
        // the full body; longer bodies are logged truncated.
        String body = response.peekBody(1024 * 1024).string();
        GFLog.getInstance().d("http", String.format("%s %s -> %s (%sms)\n%s",
                request.method(), request.url(), response.code(), tookMs, body));
        return response;
    }
}
