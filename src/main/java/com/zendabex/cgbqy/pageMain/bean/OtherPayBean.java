package com.zendabex.cgbqy.pageMain.bean;

/**
 * Whole reply of salary_data (no caller reads it).
 */
public class OtherPayBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
