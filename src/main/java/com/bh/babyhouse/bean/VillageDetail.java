/*
 * Holds one record as 27 String fields, each with a plain getter and setter and no logic, so every
 * value, including coordinates, prices and counts, stays text until a caller converts it. Nothing
 * is validated or defaulted, and each getter returns null until its setter runs. It is
 * Serializable with no declared serialVersionUID, so any field change alters the computed ID and
 * stops previously serialized instances from being read.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class VillageDetail  implements Serializable {

    private String id;
    private String address;
    private String area_title;
    /**
     * Text here, while SubjectDetail keeps a field of the same name as int, so moving a value
     * between them needs Integer.parseInt, which throws NumberFormatException on null, empty or
     * decimal text such as "12.5".
     */
    private String reference_price;
    private String house_purpose;
    private String house_limit;
    private String architectural_type;
    private String transaction;
    private String property_company;
    private String use_water_type;
    private String use_electric_type;
    private String fixed_parking_space;
    /**
     * parking_rate, plot_ratio and afforestation_rate are text, so they come back exactly as set;
     * any numeric use needs parsing by the caller.
     */
    private String parking_rate;
    private String gas_fee;
    private String plot_ratio;
    private String afforestation_rate;
    private String property_costs;
    private String pic;
    /**
     * img_json and video_json each hold a single String rather than a list, so splitting either
     * into several items is left to the caller, who must also handle null when they were never
     * set.
     */
    private String img_json;
    private String video_json;
    /**
     * Coordinates are text: Double.parseDouble("39.9") gives 39.9, but it throws
     * NullPointerException on null and NumberFormatException on empty or non-numeric text, so
     * check the value before converting.
     */
    private String latitude;
    /**
     * Both coordinate setters take a plain String, so calling them the wrong way round swaps the
     * values with no error.
     */
    private String longitude;
    private String construction_time;
    /**
     * inventory and already_sold are separate text fields, and nothing here relates them; a caller
     * combining them parses each first, e.g. "20" and "5" give 20 and 5.
     */
    private String inventory;
    private String already_sold;
    private String summary;
    /**
     * The name is kept as written, and its accessors at the end of the class follow it, so
     * renaming it changes the name that any field-based mapping sees.
     */
    private String costi_riscaldamento;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_title() {
        return area_title;
    }

    public void setArea_title(String area_title) {
        this.area_title = area_title;
    }

    public String getReference_price() {
        return reference_price;
    }

    public void setReference_price(String reference_price) {
        this.reference_price = reference_price;
    }

    public String getHouse_purpose() {
        return house_purpose;
    }

    public void setHouse_purpose(String house_purpose) {
        this.house_purpose = house_purpose;
    }

    public String getHouse_limit() {
        return house_limit;
    }

    public void setHouse_limit(String house_limit) {
        this.house_limit = house_limit;
    }

    public String getArchitectural_type() {
        return architectural_type;
    }

    public void setArchitectural_type(String architectural_type) {
        this.architectural_type = architectural_type;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String getProperty_company() {
        return property_company;
    }

    public void setProperty_company(String property_company) {
        this.property_company = property_company;
    }

    public String getUse_water_type() {
        return use_water_type;
    }

    public void setUse_water_type(String use_water_type) {
        this.use_water_type = use_water_type;
    }

    public String getUse_electric_type() {
        return use_electric_type;
    }

    public void setUse_electric_type(String use_electric_type) {
        this.use_electric_type = use_electric_type;
    }

    public String getFixed_parking_space() {
        return fixed_parking_space;
    }

    public void setFixed_parking_space(String fixed_parking_space) {
        this.fixed_parking_space = fixed_parking_space;
    }

    public String getParking_rate() {
        return parking_rate;
    }

    public void setParking_rate(String parking_rate) {
        this.parking_rate = parking_rate;
    }

    public String getGas_fee() {
        return gas_fee;
    }

    public void setGas_fee(String gas_fee) {
        this.gas_fee = gas_fee;
    }

    public String getPlot_ratio() {
        return plot_ratio;
    }

    public void setPlot_ratio(String plot_ratio) {
        this.plot_ratio = plot_ratio;
    }

    public String getAfforestation_rate() {
        return afforestation_rate;
    }

    public void setAfforestation_rate(String afforestation_rate) {
        this.afforestation_rate = afforestation_rate;
    }

    public String getProperty_costs() {
        return property_costs;
    }

    public void setProperty_costs(String property_costs) {
        this.property_costs = property_costs;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getImg_json() {
        return img_json;
    }

    public void setImg_json(String img_json) {
        this.img_json = img_json;
    }

    public String getVideo_json() {
        return video_json;
    }

    public void setVideo_json(String video_json) {
        this.video_json = video_json;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getConstruction_time() {
        return construction_time;
    }

    public void setConstruction_time(String construction_time) {
        this.construction_time = construction_time;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getAlready_sold() {
        return already_sold;
    }

    public void setAlready_sold(String already_sold) {
        this.already_sold = already_sold;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCosti_riscaldamento() {
        return costi_riscaldamento;
    }

    public void setCosti_riscaldamento(String costi_riscaldamento) {
        this.costi_riscaldamento = costi_riscaldamento;
    }
}
