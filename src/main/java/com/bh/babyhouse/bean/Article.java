/*
 * Article entry with id, title, picture, add time and link, all Strings with getters only;
 * add_time is the received text, not a date.
 */
package com.bh.babyhouse.bean;

public class Article {

    private String id;
    private String title;
    private String pic;
    private String add_time;
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getLink() {
        return link;
    }
}
