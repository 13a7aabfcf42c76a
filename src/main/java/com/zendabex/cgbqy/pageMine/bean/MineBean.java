/*
 * One menu row, built in code rather than parsed. Each of the three constructors fills a different
 * subset of fields, so the ones it skips stay 0 or null. type is the only field that can change
 * after construction.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * A menu row: mineBeans, mainList1 and mainList2 of DataBase. type is the text on the right.
 */
public class MineBean {
    private int id;
    private int icon;
    private int mini;
    private String iname;
    private String content;
    private String type;
    private String numtime;

    /**
     * Leaves mini 0 and type and numtime null; type can still be filled later through setType.
     */
    public MineBean(int id, int icon, String iname, String content) {
        this.id = id;
        this.icon = icon;
        this.iname = iname;
        this.content = content;
    }

    public MineBean(int id, int icon, String iname, String content, String type) {
        this.id = id;
        this.icon = icon;
        this.iname = iname;
        this.content = content;
        this.type = type;
    }

    /**
     * The only constructor that fills mini and numtime; type stays null here.
     */
    public MineBean(int id, int icon, int mini, String iname, String content, String numtime) {
        this.id = id;
        this.icon = icon;
        this.mini = mini;
        this.iname = iname;
        this.content = content;
        this.numtime = numtime;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getMini() {
        return mini;
    }

    public String getIname() {
        return iname;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumtime() {
        return numtime;
    }
}
