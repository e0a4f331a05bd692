/*
 * Group listing with an item name and count, the me and me_parent users, and the members in data,
 * all as UserInfoData. item_count is a String, so counting or comparing it needs parsing.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class GroupData {

    private String item_name;
    private String item_count;
    private UserInfoData me;
    private UserInfoData me_parent;
    /**
     * Null unless filled from outside; nothing here guarantees that me appears in this list.
     */
    private List<UserInfoData> data;

    public String getItem_name() {
        return item_name;
    }

    public String getItem_count() {
        return item_count;
    }

    public UserInfoData getMe() {
        return me;
    }

    public UserInfoData getMe_parent() {
        return me_parent;
    }

    public List<UserInfoData> getData() {
        return data;
    }
}
