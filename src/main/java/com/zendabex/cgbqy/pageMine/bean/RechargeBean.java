/*
 * Read-only wallet record that RechargeAdapter turns into one row: status "0", "1" or "2" picks
 * the coloured label, reason is shown only for "2", and money is shown after "¥ ".
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * A wallet record; a non-null describe replaces the status text.
 */
public class RechargeBean {
    private String describe;
    private String status;
    private String reason;
    private String money;
    private String create_time;

    public String getDescribe() {
        return describe;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
