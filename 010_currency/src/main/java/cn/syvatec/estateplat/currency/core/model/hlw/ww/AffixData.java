/*
 * Plain mutable record of eleven strings, ten prefixed ax plus slid, each with a getter and setter
 * and no conversion or checks.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

public class AffixData {

    /**
     * The camelCase names give bean properties axIdent, axOwner and so on, unlike AffixDirData,
     * whose ax_owner and ax_bz keep the underscore in their property names.
     */
    private String axIdent;
    private String axName;
    /**
     * axOrder is a String, so any ordering on it is textual: "10" comes before "9" unless a caller
     * parses it first.
     */
    private String axOrder;
    private String axType;
    private String axOwner;
    private String axTimep;
    private String axUser;
    private String axExpd;
    private String axBz;
    private String axPath;
    /**
     * slid is the only field without the ax prefix; like the rest it is a bare String with no
     * default, so it reads as null until set.
     */
    private String slid;

    public String getAxIdent() {
        return axIdent;
    }

    public void setAxIdent(String axIdent) {
        this.axIdent = axIdent;
    }

    public String getAxName() {
        return axName;
    }

    public void setAxName(String axName) {
        this.axName = axName;
    }

    public String getAxOrder() {
        return axOrder;
    }

    public void setAxOrder(String axOrder) {
        this.axOrder = axOrder;
    }

    public String getAxType() {
        return axType;
    }

    public void setAxType(String axType) {
        this.axType = axType;
    }

    public String getAxOwner() {
        return axOwner;
    }

    public void setAxOwner(String axOwner) {
        this.axOwner = axOwner;
    }

    public String getAxTimep() {
        return axTimep;
    }

    public void setAxTimep(String axTimep) {
        this.axTimep = axTimep;
    }

    public String getAxUser() {
        return axUser;
    }

    public void setAxUser(String axUser) {
        this.axUser = axUser;
    }

    public String getAxExpd() {
        return axExpd;
    }

    public void setAxExpd(String axExpd) {
        this.axExpd = axExpd;
    }

    public String getAxBz() {
        return axBz;
    }

    public void setAxBz(String axBz) {
        this.axBz = axBz;
    }

    public String getAxPath() {
        return axPath;
    }

    public void setAxPath(String axPath) {
        this.axPath = axPath;
    }

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }
}
