/*
 * Holds one worker row as strings exactly as the reply sends them, plus a mutable sel flag. Every
 * other field has only a getter, so a list can tick rows without touching the parsed data.
 */
package com.zendabex.cgbqy.pageClass.bean;

/**
 * A dispatched worker of labor_apply_list; sel is the local checkbox state.
 */
public class LaborBean {
    private String id;
    private String user_id;
    private String true_name;
    private String head_image;
    private String phone;
    private String create_time;
    /**
     * Starts false for each parsed row unless the reply carries a sel key.
     */
    private boolean sel;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
