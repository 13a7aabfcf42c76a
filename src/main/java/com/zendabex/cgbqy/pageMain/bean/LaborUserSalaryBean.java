/*
 * Carries one salary record as three values, with plain getters and setters and no checks. The two
 * text fields stay null until set, while system_amount is typed Object and so can hold a value of
 * any type.
 */
package com.zendabex.cgbqy.pageMain.bean;

public class LaborUserSalaryBean {

    private String enter_amount;
    private Object system_amount;
    private String create_time;

    public String getEnter_amount() {
        return enter_amount;
    }

    public void setEnter_amount(String enter_amount) {
        this.enter_amount = enter_amount;
    }

    public Object getSystem_amount() {
        return system_amount;
    }

    public void setSystem_amount(Object system_amount) {
        this.system_amount = system_amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
