/*
 * Holds seven text attributes of one record, such as ids, a nickname, a head portrait and a
 * company name. Each is read and written through a plain getter and setter pair with no checks or
 * conversion.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class shape. Adding, removing or retyping a field makes previously serialized instances fail
 * to deserialize.
 */
public class AgentData implements Serializable {
    /**
     * Every field starts as null and stays null until its setter runs; no getter substitutes a
     * default.
     */
    private String broker_company_join_id;
    private String broker_people_uid;
    private String user_id;
    private String nickname;
    private String external_number;
    private String head_portrait;
    private String company_name;

    public String getBroker_company_join_id() {
        return broker_company_join_id;
    }

    public void setBroker_company_join_id(String broker_company_join_id) {
        this.broker_company_join_id = broker_company_join_id;
    }

    public String getBroker_people_uid() {
        return broker_people_uid;
    }

    public void setBroker_people_uid(String broker_people_uid) {
        this.broker_people_uid = broker_people_uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExternal_number() {
        return external_number;
    }

    public void setExternal_number(String external_number) {
        this.external_number = external_number;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
