/*
 * Sends form requests asynchronously through one OkHttpClient and delivers each reply to an
 * HttpCallBack on the handler's thread. sendGet moves the form fields into the query string, while
 * sendPost posts them as given. Both store the callback and showAlert in fields, optionally show
 * the progress dialog and enqueue the call, and the interceptor then adds uid and token from
 * PreferencesHelper. On success the body text travels in an Intent inside a Message to
 * handleMessage, which calls handle; on an I/O failure a Runnable calls failure with code 500, and
 * either way the dialog is dismissed if it was shown.
 */
package com.bh.babyhouse.http;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bh.babyhouse.BuildConfig;
import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.bh.babyhouse.utils.AppUtil;
import com.bh.babyhouse.utils.LogInterceptor;
import com.bh.babyhouse.utils.MD5Utils;
import com.bh.babyhouse.weiget.loading.ProgressDialogView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpHelper {

    /**
     * get creates this shared instance on its first call, without locking.
     */
    public static OkHttpHelper mHelper;

    public OkHttpHelper() {
        init();
    }

    public static OkHttpHelper get() {
        if (mHelper == null) {
            mHelper = new OkHttpHelper();
        }
        return mHelper;
    }

    /**
     * Set by each send call and read when the reply arrives, so one instance delivers to the
     * callback of its latest send; RequestHelper keeps requests apart by using a new instance for
     * each.
     */
    private HttpCallBack callBack;
    private boolean showAlert = false;

    private OkHttpClient okHttpClient = null;

    private Request request = null;

    private static final boolean Print = true;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this helper; both reply paths run the callback and dismiss the dialog there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (null != callBack) {
                Intent i = (Intent) msg.obj;
                callBack.handle(i.getStringExtra("result"), i.getStringExtra("url"));
            }
            if (showAlert) ProgressDialogView.get().dismiss();
        }
    };


    private void init() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 为请求统一追加 uid 和 token
            builder.addInterceptor(getFromIntercepter());
            // Added after the uid/token interceptor, so it receives the request as that
            // interceptor changed it.
            if (BuildConfig.DEBUG) {
                builder.addInterceptor(new LogInterceptor());
            }

            builder.connectTimeout(15, TimeUnit.SECONDS);
            builder.readTimeout(15, TimeUnit.SECONDS);
            builder.writeTimeout(15, TimeUnit.SECONDS);
            // Connect, read and write each time out after 15 seconds, and a failed connection is
            // not retried, so it reaches onFailure directly.
            builder.retryOnConnectionFailure(false);
            okHttpClient = builder.build();
        }

    }

    /**
     * params must be a FormBody because it is cast below; a null or other body type throws. Fields
     * with an empty name or value are dropped.
     */
    public <T> void sendGet(final boolean showAlert, final String url, RequestBody params, HttpCallBack<T> myCallback) {
        this.showAlert = showAlert;
        this.callBack = myCallback;
        if (showAlert) {
            ProgressDialogView.get().show();
        }

        Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        FormBody.Builder fbuilder = new FormBody.Builder();
        FormBody fb = (FormBody) params;
        for (int i = 0; i < fb.size(); i++) {
            if (!TextUtils.isEmpty(fb.encodedName(i)) && !TextUtils.isEmpty(fb.encodedValue(i))) {
                try {
                    // FormBody keeps values form-encoded, so each is decoded before
                    // appendQueryParameter encodes it again; e.g. a value stored as a+b%26c
                    // becomes 'a b&c' and is appended as a%20b%26c rather than encoded twice.
                    String s = URLDecoder.decode(fb.encodedValue(i), "utf-8");
                    urlBuilder.appendQueryParameter(fb.encodedName(i), s);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // The request still passes through the interceptor, which appends uid and token to this
        // URL.
        request = new Request.Builder()
                .url(urlBuilder.toString())
                .get()
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Posted to the handler because OkHttp calls back on its own worker thread; every
                // network error is reported as code 500 with the exception message.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.failure(500, e.getMessage());
                        }
                        if (showAlert) ProgressDialogView.get().dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    // A failed body read is treated like a network failure and also reports 500.
                    onFailure(call, e);
                    return;
                }
                Intent i = new Intent();
                i.putExtra("result", result);
                i.putExtra("url", url);
                // The result and url travel in an Intent as the Message object, and handleMessage
                // reads them back by the same keys.
                Message message = handler.obtainMessage(0, i);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts params unchanged; unlike sendGet it accepts any RequestBody, though the interceptor
     * adds uid and token only to a FormBody.
     */
    public <T> void sendPost(final boolean showAlert, final String url, RequestBody params, HttpCallBack<T> myCallback) {
        this.showAlert = showAlert;
        this.callBack = myCallback;
        if (showAlert)
            ProgressDialogView.get().show();
        request = new Request.Builder()
                .url(url)
                .post(params)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.failure(500, e.getMessage());
                        }
                        if (showAlert) ProgressDialogView.get().dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Intent i = new Intent();
                i.putExtra("result", result);
                i.putExtra("url", url);
                Message message = handler.obtainMessage(0, i);
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Reads uid and token from preferences on every request; if either is empty, the request goes
     * out unchanged.
     */
    private Interceptor getFromIntercepter() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String uid = PreferencesHelper.find(Key.KEY_USER_ID, "");
                String token = PreferencesHelper.find(Key.KEY_TOKEN, "");

                if (TextUtils.isEmpty(uid)) {
                    Response response = chain.proceed(request);
                    return response;
                }
                if (TextUtils.isEmpty(token)) {
                    Response response = chain.proceed(request);
                    return response;
                }
                // For form POSTs, rebuilds the body with every original field and appends uid or
                // token only when no field of that name exists, so a value the caller supplied is
                // kept.
                if (request.body() instanceof FormBody && request.method().equals("POST")) {
                    FormBody.Builder builder = new FormBody.Builder();
                    FormBody formBody = (FormBody) request.body();
                    boolean done = false;
                    for (int i = 0; i < formBody.size(); i++) {
                        if (formBody.encodedName(i).equals("uid")) {
                            done = true;
                            uid = formBody.value(i);
                        }
                        // name and value return decoded text and builder.add encodes it again, so
                        // each field's value comes through as it was.
                        builder.add(formBody.name(i), formBody.value(i));
                    }
                    if (!done) builder.add("uid", uid);
                    done = false;
                    for (int i = 0; i < formBody.size(); i++) {
                        if (formBody.encodedName(i).equals("token")) {
                            done = true;
                            token = formBody.value(i);
                        }
                    }
                    if (!done) builder.add("token", token);
                    request = request.newBuilder().post(builder.build()).build();
                }

                // For GETs, uid and token are always appended; when the URL already carries uid=
                // or token=, that value is the one appended, e.g. a URL with uid=7 and a stored
                // uid of 5 gets uid=7 appended again rather than 5.
                if (request.method().equals("GET")) {
                    String url = request.url().toString();
                    Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
                    if (url.indexOf("uid=") > -1) uid = AppUtil.getUriParams(url, "uid");
                    urlBuilder.appendQueryParameter("uid", uid);
                    if (url.indexOf("token=") > -1) token = AppUtil.getUriParams(url, "token");
                    urlBuilder.appendQueryParameter("token", token);
                    request = request.newBuilder().url(urlBuilder.toString()).get().build();
                }

                Response response = chain.proceed(request);
                return response;
            }
        };
    }

    /**
     * Prints one set of signing parameters built by the rule in the comment below, first as
     * separate fields and then as a query string.
     */
    public static void main(String[] args) {
        /**           接口需要签名验证
         * HTTP请求携带参数
         * Uid            为调用签名专属id
         * Rtime        为请求接口时的unix时间戳
         * Rand           1万~10万之间的一个随机数
         * Auth           为签名生成规则如下：
         * $auth=MD5($uid.$rand.$rtime.$secrt);
         */
        int rand = (int) ((Math.random() * 9 + 1) * 10000);
        // rand above lies from 10000 up to but not including 100000: Math.random() in [0,1) is
        // scaled to [1,10) and multiplied by 10000, e.g. 0.5 gives 55000.
        String uid = "93";
        // Unix time in whole seconds, truncated from milliseconds.
        String rtime = String.valueOf(System.currentTimeMillis() / 1000);
        String secrt = "YOUR_API_SECRET";
        String chat_set = "utf-8";
        // auth is the MD5 of uid, rand, rtime and the secret joined in that order with no
        // separators.
        String auth = MD5Utils.MD5Encode((uid + String.valueOf(rand) + rtime + secrt), chat_set);

        System.out.println(String.format("uid:%s\nrtime:%s\nrand:%s\nauth:%s", uid, rtime, String.valueOf(rand), auth));
        // The same values in query-string form, ready to append to a request URL.
        System.out.println(String.format("uid=%s&rtime=%s&rand=%s&auth=%s", uid, rtime, String.valueOf(rand), auth));
    }
}
