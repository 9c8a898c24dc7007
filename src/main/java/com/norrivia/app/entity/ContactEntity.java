/*
 * Plain data holder for one contact: a name, any number of phone numbers, email, qq and describe.
 * Only name and phone have setters; the other three can only be read here.
 */
package com.norrivia.app.entity;

import java.util.List;

public class ContactEntity {
    private String name;
    private List<String> phone;
    private String email;
    private String qq;
    private String describe;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getDescribe() {
        return describe;
    }
}
