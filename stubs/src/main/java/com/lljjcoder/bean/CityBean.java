/* Stand-in for the JD city picker's CityBean (com.lljjcoder.bean); the city picker is not served. */
package com.lljjcoder.bean;

/** A city chosen in the JD city picker. */
public class CityBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
