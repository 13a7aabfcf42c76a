/*
 * Holds one task order with its location, status and a set of money totals, all as Strings, plus
 * an int count and a boolean sel flag. Getters return fields as stored and setters overwrite them
 * without checks. A new instance has every String null, count 0 and sel false. No amounts are
 * computed or reconciled here, so any relation between the totals is up to the code that fills
 * them.
 */
package com.zendabex.cgbqy.pageMine.bean;

//id：订单id
//create_time：订单时间
//show_number：单号
//province：省份名称
//city：城市名称
//district：地区名称
//site：具体地址
//total_money：佣金总金额
//pay_status：订单状态
//invoice_money：未开票金额
public class MyTaskBean {
    private String id;
    private String task_name;
    private String create_time;
    private String show_number;
    private String province;
    private String city;
    private String district;
    private String site;
    private String total_money;
    private String pay_status;
    private String invoice_money;
    /**
     * This is a primitive int, so an unset count reads as 0 rather than null, and callers cannot
     * tell a missing value from a real zero.
     */
    private int count;
    /**
     * Explicitly false, which is the same as the default. Within this class it changes only
     * through setSel, independent of every other field.
     */
    private boolean sel = false;
    private String not_invoice_money;//待开佣金
    private String pay_money;//已支付
    private String close_money;//已结算
    private String not_confirm_money;//未确认
    private String not_pay_money;//待打款
    /**
     * This is a separate field from not_pay_money despite the similar name. Each has its own
     * getter and setter and no method touches both, so reading the wrong one returns a different
     * value or null.
     */
    private String not_pay_moneys;//待打款,
    /**
     * Likewise distinct from invoice_money; setting one leaves the other unchanged.
     */
    private String invoice_moneys;//可开票额,
    /**
     * Likewise distinct from not_invoice_money.
     */
    private String not_invoice_moneys;//未到申请额度,
    private String not_apply;//申请中
    private String not_apply_invoice_moeny;

    public String getNot_apply_invoice_moeny() {
        return not_apply_invoice_moeny;
    }

    public void setNot_apply_invoice_moeny(String not_apply_invoice_moeny) {
        this.not_apply_invoice_moeny = not_apply_invoice_moeny;
    }

    public String getInvoice_moneys() {
        return invoice_moneys;
    }

    public void setInvoice_moneys(String invoice_moneys) {
        this.invoice_moneys = invoice_moneys;
    }

    public String getNot_pay_moneys() {
        return not_pay_moneys;
    }

    public void setNot_pay_moneys(String not_pay_moneys) {
        this.not_pay_moneys = not_pay_moneys;
    }

    public String getNot_apply() {
        return not_apply;
    }

    public void setNot_apply(String not_apply) {
        this.not_apply = not_apply;
    }

    public String getNot_invoice_moneys() {
        return not_invoice_moneys;
    }

    public void setNot_invoice_moneys(String not_invoice_moneys) {
        this.not_invoice_moneys = not_invoice_moneys;
    }

    public String getClose_money() {
        return close_money;
    }

    public void setClose_money(String close_money) {
        this.close_money = close_money;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getNot_confirm_money() {
        return not_confirm_money;
    }

    public void setNot_confirm_money(String not_confirm_money) {
        this.not_confirm_money = not_confirm_money;
    }

    /**
     * The boolean accessor follows the is-prefix convention, so the getter for sel is isSel rather
     * than getSel.
     */
    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShow_number() {
        return show_number;
    }

    public void setShow_number(String show_number) {
        this.show_number = show_number;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Site holds only the detailed address, while province, city and district are separate fields,
     * so a full address must be joined by the caller.
     */
    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * The total is text, so summing totals across tasks needs the caller to parse each value and
     * handle null for unset ones.
     */
    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    /**
     * The status is raw text, and no mapping of its values happens in this class.
     */
    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(String invoice_money) {
        this.invoice_money = invoice_money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNot_invoice_money() {
        return not_invoice_money;
    }

    public void setNot_invoice_money(String not_invoice_money) {
        this.not_invoice_money = not_invoice_money;
    }

    public String getNot_pay_money() {
        return not_pay_money;
    }

    public void setNot_pay_money(String not_pay_money) {
        this.not_pay_money = not_pay_money;
    }
}
