/*
 * Holds one row of xxgx_ga_sfhc as a plain bean, each field read and written only through its own
 * getter and setter with no checks. sfhcid is the @Id key, and proid and qlrid are plain strings
 * with no relation mapping. The class is not Serializable.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "xxgx_ga_sfhc")
public class XxgxGaSfhc {

    @Id
    private String sfhcid;
    private String xm;
    private String gmsfhm;
    private String sfhcm;
    private String sfhcxx;
    private String proid;
    private String qlrid;
    /**
     * cxsj is a Date stored and returned by reference, so editing the returned object changes the
     * bean. It stays null until set.
     */
    private Date cxsj;

    public Date getCxsj() {
        return cxsj;
    }

    public void setCxsj(Date cxsj) {
        this.cxsj = cxsj;
    }

    public String getSfhcid() {
        return sfhcid;
    }

    public void setSfhcid(String sfhcid) {
        this.sfhcid = sfhcid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getGmsfhm() {
        return gmsfhm;
    }

    public void setGmsfhm(String gmsfhm) {
        this.gmsfhm = gmsfhm;
    }

    public String getSfhcm() {
        return sfhcm;
    }

    public void setSfhcm(String sfhcm) {
        this.sfhcm = sfhcm;
    }

    public String getSfhcxx() {
        return sfhcxx;
    }

    public void setSfhcxx(String sfhcxx) {
        this.sfhcxx = sfhcxx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

}
