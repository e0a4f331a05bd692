/*
 * Plain holder of four string fields, each with a getter and setter and null until set;
 * CityPopViewAdapter shows the title of each bean.
 */
package com.obvavio.expandtab;

public class CityValueBean {

    private String id;
    private String pid;
    private String title;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
