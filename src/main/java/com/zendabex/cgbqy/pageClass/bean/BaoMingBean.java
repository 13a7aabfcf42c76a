/*
 * Holds one applicant's fields as strings, with getters but no setters or constructor, so the
 * values can only be filled reflectively. For example a JSON mapper would match them by field
 * name, so renaming a field changes which key fills it.
 */
package com.zendabex.cgbqy.pageClass.bean;

/**
 * An applicant of a job post (recruit_apply_list).
 */
public class BaoMingBean {
    private String id;
    private String true_name;
    private String head_image;
    private String phone;
    /**
     * Kept as a string and shown as-is by BaoMingAdapter.
     */
    private String age;
    private String education;
    private String experience;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getPhone() {
        return phone;
    }

    public String getAge() {
        return age;
    }

    public String getEducation() {
        return education;
    }

    public String getExperience() {
        return experience;
    }

    public String getCreate_time() {
        return create_time;
    }
}
