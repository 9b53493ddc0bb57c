/*
 * Maps one row of bdc_fwfsss as a bean that implements both InsertVo and Serializable. It stores
 * area, price and height values as Double. It links the row to a project, a unit, a workflow
 * instance and a previous right and project. Each field has a plain getter and setter, and jrfzmj
 * is the only field given a starting value.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_fwfsss")
public class BdcFwfsss implements InsertVo, Serializable {  

	@Id
	private String fwfsssid;//房屋附属设施ID
    private String ghyt;//规划用途
    /**
     * The numeric values use the Double wrapper, so each one may be null when its column is empty,
     * and callers that unbox to double must check first.
     */
    private Double jyjg;//交易价格
    private String dw;//单位
    private Double jzmj;//建筑面积
    private Double tnjzmj;//套内建筑面积
    private String dwdm;//单位代码
    private String bz;
    private Double cg;//层高
    private String proid;//项目ID
    private String bdcdyid;//不动产单元ID
    private String fwzl;//房屋坐落
    private Double ftjzmj;//分摊建筑面积
    private String bdcdyh;//不动产单元号
    private Double fttdmj;//分摊土地面积
    private String fwbm;//房屋编码
    /**
     * zfbdcdyh is plain text, and nothing here links it to bdcdyh or checks that it names an
     * existing unit.
     */
    private String zfbdcdyh;//主房不动产单元号
    private String wiid;//工作流ID
    /**
     * yqlid and yproid keep the identifiers of an earlier right and project as plain Strings, and
     * nothing in this class fetches those records.
     */
    private String yqlid;//原权利ID
    private String yproid;//原PROID
    /**
     * The literal 0 is autoboxed to a Short, so a new object reports 0 rather than null, although
     * setJrfzmj(null) can still make it null.
     */
    private Short jrfzmj=0;

    public String getFwfsssid() {
        return fwfsssid;
    }

    public void setFwfsssid(String fwfsssid) {
        this.fwfsssid = fwfsssid;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Double getCg() {
        return cg;
    }

    public void setCg(Double cg) {
        this.cg = cg;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public Double getFtjzmj() {
        return ftjzmj;
    }

    public void setFtjzmj(Double ftjzmj) {
        this.ftjzmj = ftjzmj;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getZfbdcdyh() {
        return zfbdcdyh;
    }

    public void setZfbdcdyh(String zfbdcdyh) {
        this.zfbdcdyh = zfbdcdyh;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getYqlid() {
        return yqlid;
    }

    public void setYqlid(String yqlid) {
        this.yqlid = yqlid;
    }

    public String getYproid() {
        return yproid;
    }

    public void setYproid(String yproid) {
        this.yproid = yproid;
    }

    /**
     * Returns the wrapper, so unboxing a value that was cleared to null throws a
     * NullPointerException.
     */
    public Short getJrfzmj() {
        return jrfzmj;
    }

    public void setJrfzmj(Short jrfzmj) {
        this.jrfzmj = jrfzmj;
    }
}
