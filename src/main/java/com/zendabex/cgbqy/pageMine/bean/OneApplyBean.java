package com.zendabex.cgbqy.pageMine.bean;

/**
 * A payment record an invoice may be applied for; sel is the local checkbox state.
 */
public class OneApplyBean {
    private String id;
    private String invoice_money;
    private String create_time;
    private boolean sel;

    public String getInvoice_money() {
        return invoice_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public boolean isSel() {
        return sel;
    }

    public String getId() {
        return id;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
