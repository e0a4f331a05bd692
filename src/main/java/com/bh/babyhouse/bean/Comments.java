/*
 * Wrapper over a list of HouseDetails.CommentData, reusing that nested type for each item.
 */
package com.bh.babyhouse.bean;

import java.util.List;

public class Comments {

    private List<HouseDetails.CommentData> data;

    public List<HouseDetails.CommentData> getData() {
        return data;
    }
}
