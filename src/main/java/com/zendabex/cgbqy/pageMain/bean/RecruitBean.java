/*
 * Holds one job post in twelve string fields with only getters, so values such as show_number and
 * create_time must be parsed before sorting or arithmetic; a key missing from the reply leaves its
 * field null.
 */
package com.zendabex.cgbqy.pageMain.bean;

/**
 * A job post of get_recruit_list.
 */
public class RecruitBean {
    private String id;
    /**
     * w_name and name are separate keys, and nothing in this class links one to the other.
     */
    private String w_name;
    private String salary;
    private String enter_name;
    private String enter_scale;
    private String create_time;
    private String show_number;
    private String site;
    private String name;
    private String enter_logo;
    private String experience;
    private String education;

    public String getId() {
        return id;
    }

    public String getW_name() {
        return w_name;
    }

    public String getSalary() {
        return salary;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public String getEnter_scale() {
        return enter_scale;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getShow_number() {
        return show_number;
    }

    public String getSite() {
        return site;
    }

    public String getName() {
        return name;
    }

    public String getEnter_logo() {
        return enter_logo;
    }

    public String getExperience() {
        return experience;
    }

    public String getEducation() {
        return education;
    }
}
