package com.zendabex.cgbqy.pageClass.bean;

/**
 * A complaint of complain_list.
 */
public class Complain {
}
