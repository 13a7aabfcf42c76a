/*
 * Read-only region entry that pairs a numeric id with its display name; a missing id reads as 0.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * A region of get_site.
 */
public class SiteBean {
    private int class_id;
    private String class_name;

    public int getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }
}
