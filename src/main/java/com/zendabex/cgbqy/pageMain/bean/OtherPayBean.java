package com.zendabex.cgbqy.pageMain.bean;

/**
 * Reply of salary_data; no caller reads it.
 */
public class OtherPayBean {
}
