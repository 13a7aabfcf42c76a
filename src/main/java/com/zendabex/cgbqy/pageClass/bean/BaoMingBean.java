package com.zendabex.cgbqy.pageClass.bean;

/**
 * An applicant of a job post.
 */
public class BaoMingBean {
    private String id;

    public String getId() {
        return id;
    }
}
