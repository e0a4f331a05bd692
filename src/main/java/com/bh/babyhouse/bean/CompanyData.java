/*
 * Serializable company summary of id, name, logo and address, read through getters only; being
 * Serializable lets it be passed in an Intent extra or a Bundle.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class CompanyData implements Serializable {

    private String id;
    private String company_name;
    private String logo;
    private String address;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }
}
