/*
 * Carries one client entry as Serializable data: ids, name, phone, sex, scheduled time, avatar,
 * real name, follow-up number, follow-up status and an is_client value. Each is exposed through a
 * getter and setter with no validation.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class ClientData implements Serializable {
    private String id;
    private String cliente_uid;
    private String cliente_name;
    private String cliente_phone;
    private String sex;
    private String scheduled_time;
    private String house_appointment_id;//跟进编号
    private String avatars;//头像
    private String full;//真是姓名
    /**
     * As an int this defaults to 0 when never set, so 0 cannot be told apart from an unassigned
     * status; the String fields default to null instead.
     */
    private int cliente_status;//跟进状态
    /**
     * Held as a String rather than a boolean, so callers compare its text; the class itself
     * attaches no meaning to any value.
     */
    private String is_client;

    public int getCliente_status() {
        return cliente_status;
    }
    public void setCliente_status(int cliente_status) {
        this.cliente_status = cliente_status;
    }

    public String getIs_client() {
        return is_client;
    }

    public void setIs_client(String is_client) {
        this.is_client = is_client;
    }

    /**
     * id and house_appointment_id are separate fields, and setting one never changes the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHouse_appointment_id() {
        return house_appointment_id;
    }

    public void setHouse_appointment_id(String house_appointment_id) {
        this.house_appointment_id = house_appointment_id;
    }

    public String getCliente_uid() {
        return cliente_uid;
    }

    public void setCliente_uid(String cliente_uid) {
        this.cliente_uid = cliente_uid;
    }

    public String getCliente_name() {
        return cliente_name;
    }

    public void setCliente_name(String cliente_name) {
        this.cliente_name = cliente_name;
    }

    public String getCliente_phone() {
        return cliente_phone;
    }

    public void setCliente_phone(String cliente_phone) {
        this.cliente_phone = cliente_phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getScheduled_time() {
        return scheduled_time;
    }

    public void setScheduled_time(String scheduled_time) {
        this.scheduled_time = scheduled_time;
    }

    public String getAvatars() {
        return avatars;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }
}
