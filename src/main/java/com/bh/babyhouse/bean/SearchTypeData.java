/*
 * Mutable pairing of a title with a list of KeyValueBean from the expandtab library, both with a
 * getter and setter.
 */
package com.bh.babyhouse.bean;

import com.obvavio.expandtab.KeyValueBean;
import java.util.List;

public class SearchTypeData {

    private String title;
    private List<KeyValueBean> beanList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<KeyValueBean> getBeanList() {
        return beanList;
    }

    /**
     * Stores the given list itself, so changes made to it elsewhere are seen through getBeanList.
     */
    public void setBeanList(List<KeyValueBean> beanList) {
        this.beanList = beanList;
    }
}
