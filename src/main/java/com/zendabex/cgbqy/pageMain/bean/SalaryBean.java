/*
 * Holds one salary or payment record together with the enterprise it concerns. It covers the
 * amount, type and status, the creation time, the enterprise's name, logo, site, industry and
 * location, and a display number. Each field has a matching getter and setter that store and
 * return the value unchanged, with no validation or conversion.
 */
package com.zendabex.cgbqy.pageMain.bean;

public class SalaryBean {

    private String id;

    /**
     * The amount is kept as text, so nothing here parses, rounds or checks it. Callers that
     * compute with it must parse it themselves.
     */
    private String money;

    /**
     * type and status are strings too, so comparisons against codes need string equality, such as
     * "0".equals(status), not numeric checks.
     */
    private String type;
    private String status;


    private String create_time;
    /**
     * Province, city and district are three separate strings rather than one address, and setting
     * one leaves the others unchanged.
     */
    private String enter_province;
    private String enter_city;
    private String enter_district;
    private String site;
    private String enter_logo;
    private String enter_name;
    private String enter_site;
    private String industry;

    private String show_number;

    /**
     * Unlike the other fields this is a primitive int, so it reads 0 when never set instead of
     * null.
     */
    private int invice_status;

    private String w_name;

    public String getW_name() {
        return w_name;
    }

    public void setW_name(String w_name) {
        this.w_name = w_name;
    }

    public int getInvice_status() {
        return invice_status;
    }

    public void setInvice_status(int invice_status) {
        this.invice_status = invice_status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getShow_number() {
        return show_number;
    }

    public void setShow_number(String show_number) {
        this.show_number = show_number;
    }

    public String getIndustry() {

        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public void setEnter_name(String enter_name) {
        this.enter_name = enter_name;
    }

    public String getEnter_logo() {
        return enter_logo;
    }

    public void setEnter_logo(String enter_logo) {
        this.enter_logo = enter_logo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEnter_province() {
        return enter_province;
    }

    public void setEnter_province(String enter_province) {
        this.enter_province = enter_province;
    }

    public String getEnter_city() {
        return enter_city;
    }

    public void setEnter_city(String enter_city) {
        this.enter_city = enter_city;
    }

    public String getEnter_site() {
        return enter_site;
    }

    public void setEnter_site(String enter_site) {
        this.enter_site = enter_site;
    }

    public String getEnter_district() {
        return enter_district;
    }

    public void setEnter_district(String enter_district) {
        this.enter_district = enter_district;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }
}
