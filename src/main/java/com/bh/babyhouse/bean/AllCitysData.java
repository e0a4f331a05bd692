/*
 * Tree node of places, with id, parent id pid, name and key, and the child nodes in son. Every
 * scalar field has a setter, but son has none and the class never assigns it, so it is null unless
 * filled from outside.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class AllCitysData {

    private String id;
    private String pid;
    private String name;
    private String key;
    /**
     * Recursive: each child has the same shape, so walking the tree means recursing through getSon
     * and checking for null at every level.
     */
    private List<AllCitysData> son;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<AllCitysData> getSon() {
        return son;
    }
}
