/*
 * Holds a fixed key and value pair with a check flag, false until set; PopOneListView shows the
 * value and reports both.
 */
package com.obvavio.expandtab;

public class KeyValueBean {

    private String key;
    private String value;
    private boolean check;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
