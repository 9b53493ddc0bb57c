/*
 * Holds one row of xxgx_mz_dmxx as a plain bean whose fields are read and written only through
 * their own getters and setters, with no checks or conversions. dmxxid is the @Id key. proid holds
 * a plain string with no relation mapping, and cxsj is the only Date field.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "xxgx_mz_dmxx")
public class XxgxMzDmxx {

    /**
     * dmxxid has no generation annotation, so a caller must set it before the row identity is
     * used.
     */
    @Id
    private String dmxxid;
    private String xzqdm;
    private String dm;
    private String lsyg;
    private String dmhy;
    private String dmll;
    private String dmlb;
    private String lmzmpx;
    private String proid;
    /**
     * cxsj's accessors share the Date reference, so editing the returned value in place changes
     * this bean.
     */
    private Date cxsj;

    public Date getCxsj() {
        return cxsj;
    }

    public void setCxsj(Date cxsj) {
        this.cxsj = cxsj;
    }

    public String getDmxxid() {
        return dmxxid;
    }

    public void setDmxxid(String dmxxid) {
        this.dmxxid = dmxxid;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getLsyg() {
        return lsyg;
    }

    public void setLsyg(String lsyg) {
        this.lsyg = lsyg;
    }

    public String getDmhy() {
        return dmhy;
    }

    public void setDmhy(String dmhy) {
        this.dmhy = dmhy;
    }

    public String getDmll() {
        return dmll;
    }

    public void setDmll(String dmll) {
        this.dmll = dmll;
    }

    public String getDmlb() {
        return dmlb;
    }

    public void setDmlb(String dmlb) {
        this.dmlb = dmlb;
    }

    public String getLmzmpx() {
        return lmzmpx;
    }

    public void setLmzmpx(String lmzmpx) {
        this.lmzmpx = lmzmpx;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
