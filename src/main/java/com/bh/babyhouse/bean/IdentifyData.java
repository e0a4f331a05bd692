/*
 * Read-only identity record with an id, four identity card string fields, a status and
 * reject_info, each exposed by a getter.
 */
package com.bh.babyhouse.bean;

public class IdentifyData {

    /**
     * Every field is a string, so any numeric value arrives as text and a missing one reads null.
     */
    private String id;
    private String identity_card_full;
    private String identity_card_number;
    private String identity_card_positive;
    private String identity_card_back_noodles;
    private String status;
    private String reject_info;

    public String getId() {
        return id;
    }

    public String getIdentity_card_full() {
        return identity_card_full;
    }

    public String getIdentity_card_number() {
        return identity_card_number;
    }

    public String getIdentity_card_positive() {
        return identity_card_positive;
    }

    public String getIdentity_card_back_noodles() {
        return identity_card_back_noodles;
    }

    public String getStatus() {
        return status;
    }

    public String getReject_info() {
        return reject_info;
    }
}
