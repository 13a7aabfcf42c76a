/*
 * Holds one worker's settlement row as strings as received, with a mutable sel flag; only sel can
 * change after parsing.
 */
package com.zendabex.cgbqy.pageClass.bean;

/**
 * A worker row of balance; sel is the local checkbox state.
 */
public class SettlementBean {
    private String id;
    private String head_image;
    private String true_name;
    private String create_time;
    /**
     * Both money amounts are strings, so totals over ticked rows need parsing first; for example,
     * "12.50" and "7.50" add to 20.00 once converted.
     */
    private String sum_pay_money;
    private String enter_pay_money;
    private String user_id;
    private String phone;
    /**
     * Defaults to false after parsing unless the reply includes a sel key.
     */
    private boolean sel;

    public String getId() {
        return id;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getSum_pay_money() {
        return sum_pay_money;
    }

    public String getEnter_pay_money() {
        return enter_pay_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
