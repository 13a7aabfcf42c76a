/*
 * Holds an integer icon value, a label and an optional integer id; only getters are exposed, so an
 * entry cannot change after it is built.
 */
package com.zendabex.cgbqy.pageClass.bean;

/**
 * A menu entry with an icon resource.
 */
public class ClassBean {
    private int id;
    private int icon;
    private String icname;

    /**
     * Leaves id at 0, so getId cannot tell entries made this way apart.
     */
    public ClassBean(int icon, String icname) {
        this.icon = icon;
        this.icname = icname;
    }

    public ClassBean(int id, int icon, String icname) {
        this.id = id;
        this.icon = icon;
        this.icname = icname;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getIcname() {
        return icname;
    }
}
