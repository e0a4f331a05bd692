/*
 * Starts WeChat payment and WeChat web-page sharing through the WeChat Open SDK, using a lazily
 * created shared instance. Both calls build a fresh API object registered with Settings.WX_APPID,
 * show a toast and stop when WeChat isn't installed, then send a request to the WeChat app;
 * nothing about the outcome is returned by these methods.
 */
package com.bh.babyhouse.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.bh.babyhouse.R;
import com.bh.babyhouse.app.BaseApp;
import com.bh.babyhouse.bean.WeixinPayResultModel;
import com.bh.babyhouse.config.Settings;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付与分享。支付结果由 wxapi.WXPayEntryActivity 接收。
 */
public class WXPayHelper {

    private static WXPayHelper instance;

    /**
     * Creates the instance on first use; it holds no other state, so each method call works
     * independently.
     */
    public static WXPayHelper getInstance() {
        if (instance == null) {
            instance = new WXPayHelper();
        }
        return instance;
    }

    private IWXAPI getApi(Context context) {
        // Each call creates and registers a new API object instead of keeping one.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Settings.WX_APPID, false);
        api.registerApp(Settings.WX_APPID);
        return api;
    }

    /**
     * 用服务器下单返回的参数调起微信支付
     */
    public void genWXPay(WeixinPayResultModel model) {
        // Uses the application context, so payment can start from any caller without an Activity.
        IWXAPI api = getApi(BaseApp.mContext);
        if (!api.isWXAppInstalled()) {
            AppUtil.showToast("您的设备未安装微信客户端");
            return;
        }
        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = model.getPackageX();
        req.nonceStr = model.getNoncestr();
        // PayReq takes every field as a string, so the numeric timestamp from the order is
        // converted; all other values are copied from the server's order response as they are.
        req.timeStamp = String.valueOf(model.getTimestamp());
        req.sign = model.getSign();
        api.sendReq(req);
    }

    /**
     * 分享网页：isSession 为 true 分享给好友，false 分享到朋友圈
     */
    public void shareWeb(Context context, String url, String title, String description, boolean isSession) {
        IWXAPI api = getApi(context);
        if (!api.isWXAppInstalled()) {
            AppUtil.showToast("您的设备未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is always the launcher icon, whatever page is shared.
        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes the transaction tag distinct per share, so responses can be told
        // apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
