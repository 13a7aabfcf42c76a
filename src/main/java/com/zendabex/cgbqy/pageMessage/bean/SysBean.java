/*
 * Read-only notice record filled reflectively by field name; create_time is its only numeric
 * field, and every other value stays text.
 */
package com.zendabex.cgbqy.pageMessage.bean;

/**
 * One system notice of get_push_all. create_time is in seconds.
 */
public class SysBean {
    /**
     * Seconds, so multiply by 1000 before using millisecond APIs such as Date; e.g. 60 becomes
     * 60000.
     */
    private long create_time;
    private String title;
    private String content;
    /**
     * Kept as text, so compare it with equals rather than as a flag.
     */
    private String is_read;
    private String type;
    private String task_id;

    public long getCreate_time() {
        return create_time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getType() {
        return type;
    }

    public String getTask_id() {
        return task_id;
    }
}
