/*
 * Read-only message record with id, title, content and add_time as strings, plus two int counters,
 * authority_count and system_count.
 */
package com.bh.babyhouse.bean;

public class OfficeMsg {

    private String id;
    private String title;
    private String content;
    private String add_time;
    /**
     * Both counters are plain ints, so they read 0 when never set rather than null.
     */
    private int authority_count;
    private int system_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getAuthority_count() {
        return authority_count;
    }

    public int getSystem_count() {
        return system_count;
    }
}
