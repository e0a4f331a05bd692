/*
 * Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (no registry serves it).
 * There is no Alipay here, so no payment ever happens: payV2 answers that the payment was not
 * completed (resultStatus "6001", never the paid status "9000"), in the result map the app parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The activity would host the Alipay screens; none is shown here. */
    public PayTask(Activity activity) {
    }

    /**
     * Runs off the UI thread in the app, as the real call blocks until the payment flow ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成：本机没有支付宝");
        return result;
    }
}
