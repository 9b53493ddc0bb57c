/*
 * Holds the request head as four strings and an Integer with plain accessors and no checks; unset
 * fields stay null.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

/**
 * The head of an internet-side request: region, organ and the caller's account.
 */
public class Head {
    private String regionCode;
    private String orgid;
    private String username;
    private String password;
    /**
     * size is an Integer wrapper, so it is null when not sent, and assigning it to an int unboxes
     * it and throws NullPointerException on null.
     */
    private Integer size;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
