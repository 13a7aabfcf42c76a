package com.zendabex.cgbqy.ui;

/**
 * Posted on the EventBus when the location gives the current city.
 */
public class MapEvent {
    private final String city;

    public MapEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
