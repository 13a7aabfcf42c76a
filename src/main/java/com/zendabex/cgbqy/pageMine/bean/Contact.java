package com.zendabex.cgbqy.pageMine.bean;

/**
 * A contact person of contacts_list; code is the postal code, email the relation.
 */
public class Contact {
    private String id;
    private String name;
    private String phone;
    private String code;
    private String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }
}
