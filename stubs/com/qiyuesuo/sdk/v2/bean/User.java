package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a signer's name and contact (its type, e.g. MOBILE).
 */
public class User {
    private String name;
    private String contact;
    private String contactType;

    public User() {
    }

    public User(String contact, String contactType) {
        this(null, contact, contactType);
    }

    public User(String name, String contact, String contactType) {
        this.name = name;
        this.contact = contact;
        this.contactType = contactType;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public String getContactType() { return contactType; }
    public void setContactType(String contactType) { this.contactType = contactType; }
}
