/*
 * Serializable, read-only entry with id, title, score and add_time, all held as strings.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class ScoreList implements Serializable {

    private String id;
    private String title;
    /**
     * Text, so sums or comparisons need parsing first.
     */
    private String score;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getScore() {
        return score;
    }

    public String getAdd_time() {
        return add_time;
    }
}
