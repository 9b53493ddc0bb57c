package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a contract's category, by its id.
 */
public class Category {
    private Long id;

    public Category() {
    }

    public Category(Long id) {
        this.id = id;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
