/* Stand-in for the JD city picker's ProvinceBean (com.lljjcoder.bean); the city picker is not served. */
package com.lljjcoder.bean;

/** A province chosen in the JD city picker. */
public class ProvinceBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
