/*
 * Read-only holder of one card's strings, with getters and no setters, so any field not filled
 * stays null; MyCardHandler reads the name, number, logo and colour from it to build one slider
 * card.
 */
package com.zendabex.cgbqy.pageMine.bean;

/**
 * A bank card.
 */
public class CardBean {
    private String id;
    private String card_name;
    private String card;
    private String logo;
    private String color;

    public String getCard_name() {
        return card_name;
    }

    public String getCard() {
        return card;
    }

    public String getLogo() {
        return logo;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }
}
