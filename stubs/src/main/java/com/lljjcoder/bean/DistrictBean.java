/* Stand-in for the JD city picker's DistrictBean (com.lljjcoder.bean); the city picker is not served. */
package com.lljjcoder.bean;

/** A district chosen in the JD city picker. */
public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
