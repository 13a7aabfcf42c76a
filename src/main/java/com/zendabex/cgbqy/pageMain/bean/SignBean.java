/*
 * Read-only strings for a worker's name, sign-in time and avatar; there are no setters, so its
 * fields are filled only by reflection.
 */
package com.zendabex.cgbqy.pageMain.bean;

/**
 * A sign-in of a task worker.
 */
public class SignBean {
    private String true_name;
    private String sign_time;
    private String head_image;

    public String getTrue_name() {
        return true_name;
    }

    public String getSign_time() {
        return sign_time;
    }

    public String getHead_image() {
        return head_image;
    }
}
