/*
 * Holds the account fields read back through getters. It has no setters or constructor, so the
 * values are filled in from outside, from the reply.
 */
package com.zendabex.cgbqy.ui.bean;

/**
 * Account data from login and get_userinfo. The fields typed Object may come as JSON null; callers cast them to String.
 */
public class UserBean {
    private String id;
    private String token;
    private String phone;
    private String head_img;
    /**
     * Typed Object so a JSON null or a string both fit; a plain (String) cast of null gives null.
     */
    private Object nick_name;
    private Object user_name;
    private String status;
    private String enter_status;
    private String enter_name;
    private String enter_email;
    private String enter_site;
    private Object card;
    /**
     * An int, so it reads 0 when the reply leaves it out.
     */
    private int is_close;
    /**
     * Kept as text, not a number, so any sums need it parsed first.
     */
    private String amount;
    private Object bank_card;
    private Object bank_phone;
    private Object card_a;
    private Object card_b;
    /** The IM login signature, issued by the server. */
    private String user_sig;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getHead_img() {
        return head_img;
    }

    public Object getNick_name() {
        return nick_name;
    }

    public Object getUser_name() {
        return user_name;
    }

    public String getStatus() {
        return status;
    }

    public String getEnter_status() {
        return enter_status;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public String getEnter_email() {
        return enter_email;
    }

    public String getEnter_site() {
        return enter_site;
    }

    public Object getCard() {
        return card;
    }

    public int getIs_close() {
        return is_close;
    }

    public String getAmount() {
        return amount;
    }

    public Object getBank_card() {
        return bank_card;
    }

    public Object getBank_phone() {
        return bank_phone;
    }

    public Object getCard_a() {
        return card_a;
    }

    /**
     * The value comes back exactly as the server sent it; nothing here checks or refreshes it.
     */
    public String getUser_sig() {
        return user_sig;
    }

    public Object getCard_b() {
        return card_b;
    }
}
