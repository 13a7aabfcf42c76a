package com.zendabex.cgbqy.pageMine.bean;

/**
 * A logistics step of an invoice.
 */
public class TicketBean {
    private String status;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
