/*
 * Serializable holder of one headimgurl string, exposed only through its getter.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class WXData implements Serializable {

    private String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }
}
