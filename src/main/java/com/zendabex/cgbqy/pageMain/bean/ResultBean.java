/*
 * Holds one record as read-only strings, amount included, so sums need parsing first; with no
 * setters or constructor, its fields can only be filled by reflection, as Gson does by field name.
 */
package com.zendabex.cgbqy.pageMain.bean;

/**
 * A payroll row of show_issuing.
 */
public class ResultBean {
    private String name;
    private String phone;
    private String amount;
    private String user_id;
    private String give_time;
    private String status;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAmount() {
        return amount;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGive_time() {
        return give_time;
    }

    public String getStatus() {
        return status;
    }
}
