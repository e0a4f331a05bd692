/*
 * Turns a raw server reply into either a typed success call or a failure call, on a subclass that
 * names its result type as the type argument. handle parses the code, msg and data fields into a
 * ResponseVo and rewrites empty data. It then chooses how to parse data from the captured type: a
 * String callback gets the text, other types go through GsonUtil. A code other than 200, a missing
 * code, unparsable JSON or an exception while parsing or inside success all end in failure, which
 * by default only logs and returns false.
 */
package com.bh.babyhouse.http;

import android.text.TextUtils;

import com.bh.babyhouse.utils.GFLog;
import com.bh.babyhouse.utils.GsonUtil;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallBack<T> {
    /**
     * The result type, captured once in the constructor; it decides the parse branch and whether
     * an empty array is kept.
     */
    private final Type type;

    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public HttpCallBack() {
        super();

        // Reads T from the direct generic superclass, so callers must subclass with a concrete
        // argument, e.g. new HttpCallBack<User>(){}; a raw or indirect subclass whose superclass
        // is not parameterized makes this cast throw ClassCastException.
        Type mySuperClass = getClass().getGenericSuperclass();
        type = ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];
    }

    void handle(String resultJsonStr, String url) {
        L.d(">>>>>>>>>>>>>>>>>>>>>>", resultJsonStr);
        if (TextUtils.isEmpty(resultJsonStr)) {
            //服务器无返回时为空时，赋一个默认值，保证后续解析流程能继续
            resultJsonStr = "{code:200,msg:'无数据',data:{}}";
        }
        ResponseVo responseVo = null;
        try {
            JSONObject jsonObject = new JSONObject(resultJsonStr);
            responseVo = new ResponseVo();
            // A missing or non-numeric code falls back to the error sentinel, which later sends
            // the raw text to failure.
            responseVo.retCode = jsonObject.optInt("code", RET_CODE_JSON_ERROR);
            responseVo.msg = jsonObject.optString("msg");
            responseVo.data = jsonObject.optString("data");

            // Empty data is replaced by msg, so a String callback receives the server message
            // instead; an empty array stays as it is for a list or array callback.
            if (("[{}]".equals(responseVo.data) || "[]".equals(responseVo.data) || "null".equals(responseVo.data))
                    && !("[]".equals(responseVo.data) && isCollectionType())) {
                if (!TextUtils.isEmpty(responseVo.msg)) {
                    responseVo.data = responseVo.msg;
                } else {
                    responseVo.data = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // responseVo is null only when the text could not be parsed as a JSON object.
        if (null != responseVo && RET_CODE_JSON_ERROR != responseVo.retCode) {
            if (RET_CODE_SUCCESS == responseVo.retCode) {
                try {
                    // String arrays are parsed as JSON; only a plain String callback receives
                    // the raw data.
                    if (type.toString().contains("java.lang.String[]")) {
                        Object object = GsonUtil.parseGson(responseVo.data, type);
                        success((T) object);
                    } else if (type == String.class) {
                        success((T) responseVo.data);
                    } else if (!TextUtils.isEmpty(responseVo.data)) {
                        Object object = GsonUtil.parseGson(responseVo.data, type);
                        success((T) object);
                    } else {
                        Object object = GsonUtil.parseGson(responseVo.msg, type);
                        success((T) object);
                    }
                    return;
                } catch (Exception e) {
                    System.out.println(String.format("HttpCallback:%s", e.getMessage()));
                    GFLog.getInstance().e("服务器返回格式结构异常");
                    failure(0, "" + e.getMessage());
                    return;
                }
            }
            // Non-200 codes report data when it is non-empty, otherwise msg; e.g.
            // {code:401,msg:'x',data:[{}]} has data rewritten to x above and ends as failure(401,
            // 'x').
            failure(responseVo.retCode, !TextUtils.isEmpty(responseVo.data) ? responseVo.data : responseVo.msg);
            return;
        }
        // The return value of failure only decides whether this extra log line is written; an
        // override returning true suppresses it.
        if (!failure(RET_CODE_JSON_ERROR, resultJsonStr)) {
            GFLog.getInstance().d("服务器返回格式结构异常");
        }
    }

    /**
     * Equals Integer.MIN_VALUE and serves as a sentinel distinct from the success code, marking a
     * missing code or an unparsable reply.
     */
    static final int RET_CODE_JSON_ERROR = -0x80000000;

    static final int RET_CODE_SUCCESS = 200;

    /**
     * True when T, or its raw type for a generic such as List<Foo>, is an array or a Collection;
     * such callbacks keep an empty [] so it parses to an empty result.
     */
    private boolean isCollectionType() {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        return raw instanceof Class
                && (((Class<?>) raw).isArray() || Collection.class.isAssignableFrom((Class<?>) raw));
    }

    public abstract void success(T data);

    /**
     * The default only logs; subclasses override it to react, returning true to mark the error as
     * handled.
     */
    public boolean failure(int code, String message) {
        GFLog.getInstance().d(String.format("返回错误HttpCallBack-failure:code:%s,message:%s", code, message));
        return false;
    }

    /**
     * Holds the three envelope fields; retCode starts as the sentinel, so an unset code reads as
     * an error.
     */
    static class ResponseVo {
        int retCode = RET_CODE_JSON_ERROR;

        String msg;
        String data;
    }
}
