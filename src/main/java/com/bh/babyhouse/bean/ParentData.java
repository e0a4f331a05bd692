/*
 * Serializable holder of one nickname string, reached from UserInfoData through getParent.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class ParentData implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
