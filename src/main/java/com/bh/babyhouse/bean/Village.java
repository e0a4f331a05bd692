/*
 * Serializable record of id, title and pic; id and title have setters, while pic can only be read.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class Village implements Serializable {

    private String id;
    private String title;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }
}
