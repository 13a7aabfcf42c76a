package com.zendabex.cgbqy.pageMessage.bean;

/**
 * Posted on the EventBus to open the message tab.
 */
public class MsgEvent {
}
