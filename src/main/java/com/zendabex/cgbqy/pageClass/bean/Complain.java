package com.zendabex.cgbqy.pageClass.bean;

import java.util.List;

/**
 * A complaint of complain_list: its text, the paths of its pictures and when it was filed.
 */
public class Complain {
    private String content;
    private List<String> images;
    private String create_time;

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCreate_time() {
        return create_time;
    }
}
