/*
 * Maps table bdc_fdcq to a bean that extends QllxParent and implements QllxVo, adding String,
 * Double, Integer and Date columns with no @Id field of its own. The accessors copy nothing and
 * compute nothing: areas, prices, floor values and dates are each stored exactly as set, and an
 * unset field reads as null. Many of its names also appear in BdcFdcqDz and BdcDyaq, so code that
 * copies properties by name carries those shared values across and leaves the rest untouched.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 房地产权
 */
@Table(name = "bdc_fdcq")
public class BdcFdcq extends QllxParent implements QllxVo {
    /**
     * basj and jgsj, like tdsyksqx and tdsyjsqx below, are mutable Dates held by reference, so
     * changing the Date object later also changes this record.
     */
    private Date basj;
    private String bdcdybh;
    private String bdcdyh;
    private String bdcqzh;
    private String bz;
    /**
     * cg and the area fields dytdmj, fttdmj, jzmj and tnjzmj are independent Doubles; no total or
     * difference is derived here.
     */
    private Double cg;
    private String djzch;
    private Double dytdmj;
    private String fdcjyhth;
    private String fj;
    private Double fttdmj;
    private String fwjg;
    private String fwlx;
    private String fwxz;
    private String ghyt;
    private Double htje;
    private Date jgsj;
    /**
     * BdcFdcqDz has a field named fdcjyjg and no jyjg, so copying properties by name between the
     * two classes does not carry this value.
     */
    private Double jyjg;
    private Double jzmj;
    private String jznd;
    private String myzcs;
    /**
     * The qlrzjh/qlrzjzl and ywrzjh/ywrzjzl pairs are plain Strings with no format check;
     * GxWwSqxxQlr names its pair qlrzjh and qlrsfzjzl, so only qlrzjh matches by name.
     */
    private String qlrzjh;
    private String qlrzjzl;
    /**
     * szc and zcs are Integers while myzcs, szmyc and wlc are Strings. The class keeps them side
     * by side and never converts between the numeric and text forms, so a caller that reads both
     * must set both.
     */
    private Integer szc;
    private String szmyc;
    /**
     * tdsyjsqx and tdsyksqx are set separately and never compared, so any pair of Dates is
     * accepted, including nulls.
     */
    private Date tdsyjsqx;
    private Date tdsyksqx;
    private String tdsyqr;
    private Double tnjzmj;
    private String wlc;
    private String ywrzjh;
    private String ywrzjzl;
    private Integer zcs;
    private String zl;
    private String zrzh;

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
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

    public String getDjzch() {
        return djzch;
    }

    public void setDjzch(String djzch) {
        this.djzch = djzch;
    }

    public Double getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(Double dytdmj) {
        this.dytdmj = dytdmj;
    }

    public String getFdcjyhth() {
        return fdcjyhth;
    }

    public void setFdcjyhth(String fdcjyhth) {
        this.fdcjyhth = fdcjyhth;
    }

    /**
     * getFj and setFj override or implement methods of QllxParent or QllxVo, so fj read or written
     * through those types is this class's field.
     */
    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getGhyt() {
        return ghyt;
    }

    public void setGhyt(String ghyt) {
        this.ghyt = ghyt;
    }

    public Double getHtje() {
        return htje;
    }

    public void setHtje(Double htje) {
        this.htje = htje;
    }

    public Date getJgsj() {
        return jgsj;
    }

    public void setJgsj(Date jgsj) {
        this.jgsj = jgsj;
    }

    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public String getJznd() {
        return jznd;
    }

    public void setJznd(String jznd) {
        this.jznd = jznd;
    }

    public String getMyzcs() {
        return myzcs;
    }

    public void setMyzcs(String myzcs) {
        this.myzcs = myzcs;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public Integer getSzc() {
        return szc;
    }

    public void setSzc(Integer szc) {
        this.szc = szc;
    }

    public String getSzmyc() {
        return szmyc;
    }

    public void setSzmyc(String szmyc) {
        this.szmyc = szmyc;
    }

    public Date getTdsyjsqx() {
        return tdsyjsqx;
    }

    public void setTdsyjsqx(Date tdsyjsqx) {
        this.tdsyjsqx = tdsyjsqx;
    }

    public Date getTdsyksqx() {
        return tdsyksqx;
    }

    public void setTdsyksqx(Date tdsyksqx) {
        this.tdsyksqx = tdsyksqx;
    }

    public String getTdsyqr() {
        return tdsyqr;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
    }

    public Double getTnjzmj() {
        return tnjzmj;
    }

    public void setTnjzmj(Double tnjzmj) {
        this.tnjzmj = tnjzmj;
    }

    public String getWlc() {
        return wlc;
    }

    public void setWlc(String wlc) {
        this.wlc = wlc;
    }

    public String getYwrzjh() {
        return ywrzjh;
    }

    public void setYwrzjh(String ywrzjh) {
        this.ywrzjh = ywrzjh;
    }

    public String getYwrzjzl() {
        return ywrzjzl;
    }

    public void setYwrzjzl(String ywrzjzl) {
        this.ywrzjzl = ywrzjzl;
    }

    /**
     * Returns the boxed value; auto-unboxing a null zcs into an int throws NullPointerException.
     */
    public Integer getZcs() {
        return zcs;
    }

    public void setZcs(Integer zcs) {
        this.zcs = zcs;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getZrzh() {
        return zrzh;
    }

    public void setZrzh(String zrzh) {
        this.zrzh = zrzh;
    }
}
