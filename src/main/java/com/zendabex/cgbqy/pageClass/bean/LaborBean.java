package com.zendabex.cgbqy.pageClass.bean;

/**
 * A dispatched worker of labor_apply_list; sel is the local checkbox state.
 */
public class LaborBean {
    private String id;
    private boolean sel;

    public String getId() {
        return id;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
