/*
 * Read-only record of one downloadable file, every field a string with a getter and no setter, so
 * a field that is never filled reads as null rather than an empty string.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * A downloadable file; tag "0" marks a direct download.
 */
public class DownBean {
    private String id;
    private String title;
    private String file_name;
    private String create_time;
    private String tag;
    private String file_url;

    public String getTitle() {
        return title;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTag() {
        return tag;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getId() {
        return id;
    }
}
