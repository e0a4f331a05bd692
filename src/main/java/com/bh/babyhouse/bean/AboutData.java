/*
 * Title and content pair, read through getters only; the class never assigns either field.
 */
package com.bh.babyhouse.bean;

public class AboutData {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
