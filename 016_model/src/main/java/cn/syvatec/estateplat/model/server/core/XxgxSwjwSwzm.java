/*
 * Holds one death-certificate record for the table xxgx_swjw_swzm as a mutable bean. Each field
 * has a plain getter and setter, starts as null and is never validated. swzmid is the key.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 死亡证明
 */
@Table(name="xxgx_swjw_swzm")
public class XxgxSwjwSwzm {

    /**
     * Primary key. The caller must supply it, since nothing here creates one.
     */
    @Id
    private String swzmid;//死亡证明id
    private String szxm;//逝者姓名
    private String swyy;//死亡原因
    private String mzdm;//民族代码
    private String sfzh;//身份证号
    private String xbdm;//性别代码
    private String proid;//业务id
    /**
     * A java.util.Date with no note. The getter and setter share the same Date object with callers
     * instead of copying it.
     */
    private Date cxsj;

    public String getSwzmid() {
        return swzmid;
    }

    public void setSwzmid(String swzmid) {
        this.swzmid = swzmid;
    }

    public String getSzxm() {
        return szxm;
    }

    public void setSzxm(String szxm) {
        this.szxm = szxm;
    }

    public String getSwyy() {
        return swyy;
    }

    public void setSwyy(String swyy) {
        this.swyy = swyy;
    }

    public String getMzdm() {
        return mzdm;
    }

    public void setMzdm(String mzdm) {
        this.mzdm = mzdm;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getXbdm() {
        return xbdm;
    }

    public void setXbdm(String xbdm) {
        this.xbdm = xbdm;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public Date getCxsj() {
        return cxsj;
    }

    public void setCxsj(Date cxsj) {
        this.cxsj = cxsj;
    }
}
