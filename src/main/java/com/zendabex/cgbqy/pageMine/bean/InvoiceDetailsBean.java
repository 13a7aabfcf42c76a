/*
 * Carries one invoice detail entry: id, i_id, the invoiced amount, creation time and invoice type.
 * All are Strings with getters and setters that store and return values unchanged, and every field
 * starts null.
 */
package com.zendabex.cgbqy.pageMine.bean;

public class InvoiceDetailsBean {
    private String id;
    private String i_id;
    private String invoice_money;
    private String create_time;
    private String invoice_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getI_id() {
        return i_id;
    }

    public void setI_id(String i_id) {
        this.i_id = i_id;
    }

    public String getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(String invoice_money) {
        this.invoice_money = invoice_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }
}
