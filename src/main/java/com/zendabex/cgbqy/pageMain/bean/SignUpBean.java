/*
 * Read-only record of one applicant; with no setters its fields are filled reflectively, so
 * renaming a field changes which JSON key Gson reads under default naming.
 */
package com.zendabex.cgbqy.pageMain.bean;

/**
 * An applicant of a task.
 */
public class SignUpBean {
    private String head_image;
    private String true_name;
    private String create_time;
    private String phone;
    private String user_id;

    public String getHead_image() {
        return head_image;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getUser_id() {
        return user_id;
    }
}
