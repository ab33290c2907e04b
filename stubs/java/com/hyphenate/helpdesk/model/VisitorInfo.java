/*
 * Stand-in for the HuanXin help-desk SDK: what the visitor tells the service about themself.
 */
package com.hyphenate.helpdesk.model;

/** The visitor's name and phone. */
public class VisitorInfo {
    private final String name;
    private String phone;

    VisitorInfo(String name) {
        this.name = name;
    }

    /** Sets the phone number; returns this. */
    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    /** The visitor's name, or null. */
    public String getName() {
        return name;
    }

    /** The visitor's phone, or null. */
    public String getPhone() {
        return phone;
    }
}
