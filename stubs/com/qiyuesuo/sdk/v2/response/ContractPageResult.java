package com.qiyuesuo.sdk.v2.response;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a signing page's address.
 */
public class ContractPageResult {
    private String pageUrl;

    public String getPageUrl() { return pageUrl; }
    public void setPageUrl(String pageUrl) { this.pageUrl = pageUrl; }
}
