/*
 * Top-of-page hotel details of name, address, link phone and adv text, read through getters only.
 * The phone is a String, so a leading zero or plus sign is kept.
 */
package com.bh.babyhouse.bean;

public class HotelDetailTopData {

    private String name;
    private String address;
    private String link_phone;
    private String adv;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public String getAdv() {
        return adv;
    }
}
