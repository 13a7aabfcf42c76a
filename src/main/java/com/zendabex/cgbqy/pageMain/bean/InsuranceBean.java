/*
 * Pairs a label fixed at construction with a checked flag that changes through setChecked, so a
 * list of these carries each choice's state.
 */
package com.zendabex.cgbqy.pageMain.bean;

/**
 * A choice of InsuranceDialog.
 */
public class InsuranceBean {
    private boolean checked;
    private String name;

    public InsuranceBean(boolean checked, String name) {
        this.checked = checked;
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
