/*
 * Read-only record of one invoice application as a list row, every field a string that stays null
 * until filled. It covers the application's state and reason, what was billed and how, the
 * amounts, and where a paper invoice is posted. Ticket1Fragment reads the same key names from the
 * detail reply: status_name, status, reasion, project, type, create_time, name, phone and site.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * An invoice application of apply_invoice_list; ticket is its kind: "0" electronic, "1" paper, "2" both.
 */
public class InvoiceListBean {
    private String id;
    private String ticket;
    private String status;
    private String status_name;
    /**
     * Spelled reasion, as the key is; Ticket1Fragment reads the same key and shows it only when
     * status is "3".
     */
    private String reasion;
    private String project;
    private String tax;
    private String type;
    private String invoice_type;
    private String create_time;
    private String money;
    private String pay_invoice_money;
    private String name;
    private String phone;
    private String site;

    public String getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getReasion() {
        return reasion;
    }

    public String getProject() {
        return project;
    }

    public String getTax() {
        return tax;
    }

    public String getType() {
        return type;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getPay_invoice_money() {
        return pay_invoice_money;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getSite() {
        return site;
    }

    public String getId() {
        return id;
    }

    public String getTicket() {
        return ticket;
    }
}
