/*
 * Holds one enterprise's profile as plain mutable fields: identity, contact and address parts,
 * licence, status with a reason, industry and introduction, bank account details, application time
 * and account balance. Each getter returns its field as stored and each setter overwrites it
 * without checks, so a fresh instance has every field null until it is populated. Nothing is
 * derived or validated here.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * No equals or hashCode is overridden, so two instances with identical field values are still
 * unequal unless they are the same object.
 */
public class EnterBean {
    /**
     * Stored as a String like every other scalar here, so callers comparing ids must use equals
     * rather than ==.
     */
    private String eid;
    private String enter_name;
    private String enter_email;
    private String enter_logo;
    private String enter_scale;
    private String enter_nature;
    private String enter_number;
    private String enter_province;
    private String enter_city;
    private String enter_district;
    private String enter_site;
    private String enter_license;
    /**
     * Declared as Object rather than String, so it holds whatever value the populating code
     * assigns. Readers must check its type or call toString before showing it, and it may be null.
     */
    private Object enter_landline_number;
    /**
     * Kept as raw text; this class maps no status values to meanings, so that is left to the code
     * that reads it.
     */
    private String enter_status;
    private String reason;
    //企业行业
    private String industry;
    //公司介绍
    private Object enter_introduce;
    //开户行及开户支行
    private String open_account;
    //个体户户主姓名
    private String public_number;
    //银行卡开户行
    private String bank_name;
    //银行卡开户地址
    private String bank_site;
    //银行卡账号
    private String account_id;
    //申请时间
    private String create_time;
    //账户金额
    private String enter_money;

    /**
     * The balance comes back as stored text, so any arithmetic or comparison needs the caller to
     * parse it first and handle a null or non-numeric value.
     */
    public String getEnter_money() {
        return enter_money;
    }

    public void setEnter_money(String enter_money) {
        this.enter_money = enter_money;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public void setEnter_name(String enter_name) {
        this.enter_name = enter_name;
    }

    public String getEnter_email() {
        return enter_email;
    }

    public void setEnter_email(String enter_email) {
        this.enter_email = enter_email;
    }

    public String getEnter_logo() {
        return enter_logo;
    }

    public void setEnter_logo(String enter_logo) {
        this.enter_logo = enter_logo;
    }

    public String getEnter_scale() {
        return enter_scale;
    }

    public void setEnter_scale(String enter_scale) {
        this.enter_scale = enter_scale;
    }

    public String getEnter_nature() {
        return enter_nature;
    }

    public void setEnter_nature(String enter_nature) {
        this.enter_nature = enter_nature;
    }

    public String getEnter_number() {
        return enter_number;
    }

    public void setEnter_number(String enter_number) {
        this.enter_number = enter_number;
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

    public String getEnter_district() {
        return enter_district;
    }

    public void setEnter_district(String enter_district) {
        this.enter_district = enter_district;
    }

    public String getEnter_site() {
        return enter_site;
    }

    public void setEnter_site(String enter_site) {
        this.enter_site = enter_site;
    }

    public String getEnter_license() {
        return enter_license;
    }

    public void setEnter_license(String enter_license) {
        this.enter_license = enter_license;
    }

    /**
     * Returns the Object exactly as stored; an unchecked cast to String throws ClassCastException
     * if some other type was assigned.
     */
    public Object getEnter_landline_number() {
        return enter_landline_number;
    }

    public void setEnter_landline_number(Object enter_landline_number) {
        this.enter_landline_number = enter_landline_number;
    }

    public String getEnter_status() {
        return enter_status;
    }

    public void setEnter_status(String enter_status) {
        this.enter_status = enter_status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Uses the same Object typing as the landline field, so the same type check applies before the
     * introduction is displayed.
     */
    public Object getEnter_introduce() {
        return enter_introduce;
    }

    public void setEnter_introduce(Object enter_introduce) {
        this.enter_introduce = enter_introduce;
    }

    public String getOpen_account() {
        return open_account;
    }

    public void setOpen_account(String open_account) {
        this.open_account = open_account;
    }

    public String getPublic_number() {
        return public_number;
    }

    public void setPublic_number(String public_number) {
        this.public_number = public_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_site() {
        return bank_site;
    }

    public void setBank_site(String bank_site) {
        this.bank_site = bank_site;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * The time is kept as text in whatever format it was set; no parsing or time-zone handling
     * happens here.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
