/*
 * Serializable record of a developer join application, so it can travel in an Intent extra or a
 * Bundle. The company and contact fields, coordinates, logo, business license and the five permit
 * or certificate fields, plus order_sn, have setters for calling code to fill. The id, add time,
 * payment flag, price and status have only getters, so they come from outside. Every value is a
 * String, so numeric, date and flag checks need parsing or string comparison.
 */
package com.bh.babyhouse.bean;

import java.io.Serializable;

public class DeveloperJoinDetail implements Serializable {

    private String company_name;
    private String nickname;
    private String phone;
    private String address;
    /**
     * Coordinates are held as text; parsing is needed before any map or distance math, and
     * Double.parseDouble throws on empty or non-numeric input.
     */
    private String latitude;
    private String longitude;
    /**
     * The logo, license and permit fields are Strings; the class stores whatever a caller gives,
     * with no format check.
     */
    private String logo;
    private String business_license;
    /**
     * Each land, planning, construction and pre-sale document has its own field, so all of them
     * can be set and read independently.
     */
    private String land_use_certificate;
    private String construction_land_planning_permit;
    private String construction_project_planning_permit;
    private String building_construction_permits;
    private String permit_pre_sale_commercial_housing;
    private String id;
    /**
     * Add time stays as received text; no date parsing happens here.
     */
    private String add_time;
    /**
     * Payment flag as a String, not a boolean; compare it as text or parse it.
     */
    private String is_pay;
    /**
     * The only read-back field with a setter, so an order number can be stored on an existing
     * object.
     */
    private String order_sn;
    /**
     * Price kept as text, so no rounding happens in this class.
     */
    private String price;
    /**
     * Status arrives as text and is read only; no setter exists to change it locally.
     */
    private String status;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getLand_use_certificate() {
        return land_use_certificate;
    }

    public void setLand_use_certificate(String land_use_certificate) {
        this.land_use_certificate = land_use_certificate;
    }

    public String getConstruction_land_planning_permit() {
        return construction_land_planning_permit;
    }

    public void setConstruction_land_planning_permit(String construction_land_planning_permit) {
        this.construction_land_planning_permit = construction_land_planning_permit;
    }

    public String getConstruction_project_planning_permit() {
        return construction_project_planning_permit;
    }

    public void setConstruction_project_planning_permit(String construction_project_planning_permit) {
        this.construction_project_planning_permit = construction_project_planning_permit;
    }

    public String getBuilding_construction_permits() {
        return building_construction_permits;
    }

    public void setBuilding_construction_permits(String building_construction_permits) {
        this.building_construction_permits = building_construction_permits;
    }

    public String getPermit_pre_sale_commercial_housing() {
        return permit_pre_sale_commercial_housing;
    }

    public void setPermit_pre_sale_commercial_housing(String permit_pre_sale_commercial_housing) {
        this.permit_pre_sale_commercial_housing = permit_pre_sale_commercial_housing;
    }

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
