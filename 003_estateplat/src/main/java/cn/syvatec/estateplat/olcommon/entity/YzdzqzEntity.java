/*
 * Holds a request as a Long timestamp, outUserId, title, an Integer siteId, file and orderId, plus
 * a list of SignatoriesList entries, each with its own page, x, y and sealId. Every accessor reads
 * or writes its field directly, with no checks.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.List;

import java.io.Serializable;

public class YzdzqzEntity implements Serializable {
    /**
     * Declared as Long rather than long, so an unset timestamp stays null instead of 0.
     */
    private Long timestamp;

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
    private String outUserId;

    public String getOutUserId() {
        return outUserId;
    }

    public void setOutUserId(String outUserId) {
        this.outUserId = outUserId;
    }
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    private Integer siteId;

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * The list is stored and returned as the same reference, so adding to it after
     * setSignatoriesList changes what this object holds.
     */
    private List<SignatoriesList> signatoriesList;

    public List<SignatoriesList> getSignatoriesList() {
        return signatoriesList;
    }

    public void setSignatoriesList(List<SignatoriesList> signatoriesList) {
        this.signatoriesList = signatoriesList;
    }
}
