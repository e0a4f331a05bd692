/*
 * Copies the resultStatus and result entries out of a String map passed to the constructor; any
 * other entries are dropped.
 */
package com.bh.babyhouse.bean;

import java.util.Map;

public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map throws NullPointerException here, and a missing key leaves that field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
