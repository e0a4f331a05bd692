/*
 * Serializable holder of one figureurl_qq string, exposed only through its getter.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class QQData implements Serializable {

    private String figureurl_qq;

    public String getFigureurl_qq() {
        return figureurl_qq;
    }
}
