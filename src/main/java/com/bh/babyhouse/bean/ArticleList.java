/*
 * Wrapper whose data list holds Article items; null unless filled from outside.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class ArticleList {

    private List<Article> data;

    public List<Article> getData() {
        return data;
    }
}
