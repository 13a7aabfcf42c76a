/*
 * Read-only record of one evaluation: who gave it, when, its text and a star count.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * An evaluation of a worker; rank is 1 to 5.
 */
public class Evaluate {
    private String enter_logo;
    private String enter_name;
    private String create_time;
    private String content;
    /**
     * An int, unlike the other fields, so a missing rank reads as 0, which is below the 1 to 5
     * range.
     */
    private int rank;

    public String getEnter_logo() {
        return enter_logo;
    }

    public String getEnter_name() {
        return enter_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public int getRank() {
        return rank;
    }
}
