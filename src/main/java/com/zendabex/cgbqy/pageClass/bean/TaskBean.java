/*
 * Holds one task as received, every field a string with only a getter, so counts such as apply,
 * hire and show_number need parsing before any arithmetic.
 */
package com.zendabex.cgbqy.pageClass.bean;

/**
 * A published task of tasklist. create_time is in seconds.
 */
public class TaskBean {
    private String id;
    private String enter_logo;
    private String task_name;
    private String apply;
    private String hire;
    private String duty;
    private String site;
    private String show_number;
    /**
     * Java time APIs take milliseconds, so this value must be parsed and multiplied by 1000 first;
     * for example, "60" becomes 60000.
     */
    private String create_time;
    private String status;
    private String reason;

    public String getId() {
        return id;
    }

    public String getEnter_logo() {
        return enter_logo;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getApply() {
        return apply;
    }

    public String getHire() {
        return hire;
    }

    public String getDuty() {
        return duty;
    }

    public String getSite() {
        return site;
    }

    public String getShow_number() {
        return show_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
