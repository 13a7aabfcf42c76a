/*
 * Read-only withdrawal record whose fields are all strings with getters only, so each stays null
 * until filled: its status and reason, the card, the amount and the creation time.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * A withdrawal of withdraw_list.
 */
public class TiRecordBean {
    private String status;
    private String reason;
    private String card;
    private String money;
    private String create_time;

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getCard() {
        return card;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
