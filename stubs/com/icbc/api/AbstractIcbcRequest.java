package com.icbc.api;

/**
 * Stand-in for the ICBC API SDK's gateway request (the SDK is not on an open registry): the service's address, its
 * business content and the kind of its answer.
 */
public abstract class AbstractIcbcRequest<T extends IcbcResponse> {

    private String serviceUrl;
    private Object bizContent;

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public Object getBizContent() {
        return bizContent;
    }

    public void setBizContent(Object bizContent) {
        this.bizContent = bizContent;
    }

    public abstract Class<T> getResponseClass();
}
