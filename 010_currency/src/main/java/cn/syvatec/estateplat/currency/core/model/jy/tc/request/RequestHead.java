/*
 * Holds the request head as mutable fields, null until set. page and size are Integer, not int, so
 * an unset value stays null instead of becoming 0.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.request;

/**
 * 太仓交易系统的请求头: page and size, the account, region, token and organisation
 */
public class RequestHead {
    /**
     * Nothing here checks that page or size is positive.
     */
    private Integer page;
    private Integer size;
    private String username;
    private String password;
    /**
     * regioncode is a String here, so its content is not checked as a number.
     */
    private String regioncode;
    /**
     * The token and the username and password are separate fields, and nothing here requires one
     * or the other to be set.
     */
    private String token;
    private String orgid;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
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

    public String getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(String regioncode) {
        this.regioncode = regioncode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }
}
