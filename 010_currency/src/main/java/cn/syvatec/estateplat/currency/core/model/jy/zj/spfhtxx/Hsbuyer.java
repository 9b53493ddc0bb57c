/*
 * Bean of eight String properties forming one element of hsbuyerList in the spfhtxx Data: four
 * hsBuyer fields and four hsProxy fields, each with a plain getter and setter.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.spfhtxx;

public class Hsbuyer {

    /**
     * Getter names follow the field casing exactly, as in getHsBuyerID, so bean introspection
     * yields property names such as hsBuyerID, and any mapping by name must match that casing.
     */
    private String hsBuyer;
    private String hsBuyerType;
    private String hsBuyerID;
    private String hsBuyerIDType;
    /**
     * The hsProxy fields can stay null on their own; nothing here requires them to be filled
     * together with the hsBuyer fields.
     */
    private String hsProxy;
    private String hsProxyID;
    private String hsProxyTel;
    private String hsProxyAddr;

    public String getHsBuyer() {
        return hsBuyer;
    }

    public void setHsBuyer(String hsBuyer) {
        this.hsBuyer = hsBuyer;
    }

    public String getHsBuyerType() {
        return hsBuyerType;
    }

    public void setHsBuyerType(String hsBuyerType) {
        this.hsBuyerType = hsBuyerType;
    }

    public String getHsBuyerID() {
        return hsBuyerID;
    }

    public void setHsBuyerID(String hsBuyerID) {
        this.hsBuyerID = hsBuyerID;
    }

    public String getHsBuyerIDType() {
        return hsBuyerIDType;
    }

    public void setHsBuyerIDType(String hsBuyerIDType) {
        this.hsBuyerIDType = hsBuyerIDType;
    }

    public String getHsProxy() {
        return hsProxy;
    }

    public void setHsProxy(String hsProxy) {
        this.hsProxy = hsProxy;
    }

    public String getHsProxyID() {
        return hsProxyID;
    }

    public void setHsProxyID(String hsProxyID) {
        this.hsProxyID = hsProxyID;
    }

    public String getHsProxyTel() {
        return hsProxyTel;
    }

    public void setHsProxyTel(String hsProxyTel) {
        this.hsProxyTel = hsProxyTel;
    }

    public String getHsProxyAddr() {
        return hsProxyAddr;
    }

    public void setHsProxyAddr(String hsProxyAddr) {
        this.hsProxyAddr = hsProxyAddr;
    }
}
