/*
 * Holds a list of OfficeMsg in data, exposed only through getData.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class MessageData {

    private List<OfficeMsg> data;

    public List<OfficeMsg> getData() {
        return data;
    }
}
