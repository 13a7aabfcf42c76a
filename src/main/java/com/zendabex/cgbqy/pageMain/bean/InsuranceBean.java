package com.zendabex.cgbqy.pageMain.bean;

/**
 * A choice of InsuranceDialog. id is the checked flag.
 */
public class InsuranceBean {
    private boolean id;
    private String name;

    public InsuranceBean(boolean id, String name) {
        this.id = id;
        this.name = name;
    }

    public boolean getId() {
        return id;
    }

    public void setId(boolean id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
