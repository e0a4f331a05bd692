/*
 * Serializable record of one hotel room offer, so it can travel in an Intent extra or a Bundle.
 * The first nine fields, from id to address, have setters for calling code to fill. The room name,
 * area, floor, amenity texts, times, is_preoccupazioni and the three int fields have only getters,
 * so they come from outside. Price and every time field are Strings, while rules, count and
 * inventory are ints.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class HotelHouseData implements Serializable {

    private String id;
    private String hotel_name;
    /**
     * Price kept as text; any total for several rooms needs parsing first.
     */
    private String price;
    private String bed_type;
    private String window;
    /**
     * A single String holds the images value; no list is built here.
     */
    private String images;
    private String cancellation_rule;
    private String link_phone;
    private String address;
    private String name;
    private String area;
    private String floor;
    private String network;
    private String live;
    private String facilities;
    private String technology;
    private String bathroom;
    private String food;
    /**
     * Availability and cancel times stay as received text; nothing here compares them with the
     * current time.
     */
    private String available_time;
    private String cancel_time;
    private String cancel_time_info;
    /**
     * Kept as a String, so compare it as text; it is not a boolean.
     */
    private String is_preoccupazioni;
    /**
     * Ints read 0 when unfilled, so a 0 in rules, count or inventory cannot be told apart from a
     * real zero.
     */
    private int rules;
    private int count;
    /**
     * No setter, so local bookings do not lower this value; it changes only when the object is
     * filled again.
     */
    private int inventory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBed_type() {
        return bed_type;
    }

    public void setBed_type(String bed_type) {
        this.bed_type = bed_type;
    }

    public String getWindow() {
        return window;
    }

    public void setWindow(String window) {
        this.window = window;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCancellation_rule() {
        return cancellation_rule;
    }

    public void setCancellation_rule(String cancellation_rule) {
        this.cancellation_rule = cancellation_rule;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getFloor() {
        return floor;
    }

    public String getNetwork() {
        return network;
    }

    public String getLive() {
        return live;
    }

    public String getFacilities() {
        return facilities;
    }

    public String getTechnology() {
        return technology;
    }

    public String getBathroom() {
        return bathroom;
    }

    public String getFood() {
        return food;
    }

    public String getAvailable_time() {
        return available_time;
    }

    public String getCancel_time() {
        return cancel_time;
    }

    public String getCancel_time_info() {
        return cancel_time_info;
    }

    public String getIs_preoccupazioni() {
        return is_preoccupazioni;
    }

    public int getRules() {
        return rules;
    }

    public int getCount() {
        return count;
    }

    public int getInventory() {
        return inventory;
    }
}
