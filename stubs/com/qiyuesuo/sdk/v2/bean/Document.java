package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a contract's document, by its id.
 */
public class Document {
    private Long id;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
}
