package com.zendabex.cgbqy.ui.bean;

/**
 * Whole reply of register, forget_pwd and edit_pwd.
 */
public class RegisterBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
