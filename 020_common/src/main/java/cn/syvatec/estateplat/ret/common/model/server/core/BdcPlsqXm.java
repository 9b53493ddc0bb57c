/*
 * Holds one row of the bdc_plsq_xm table as a mutable bean: each getter returns its field and each
 * setter assigns it, with sqid marked as the key by @Id. The class implements ArdInfo and
 * InsertVo, and the @Override on the sqid and ywh accessors shows that those pairs are methods
 * declared by one of them. No method checks or converts a value. Nulls pass straight through, and
 * every field is null on a new instance until its setter is called.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 批量申请项目
*/
@Table(name = "bdc_plsq_xm")
public class BdcPlsqXm implements ArdInfo, InsertVo {
    @Id
    private String sqid;
    private String ywh;
    private String djzx;
    private String djyy;
    private String zl;
    private String sfzjtg;
    private String sqfbcz;

    private String bdcdyh;
    private String bdclx;
    private String zdzhyt1;
    /**
     * The two Date fields are stored and returned by reference, so a caller that changes a Date it
     * got from a getter also changes this record.
     */
    private Date tdsyksqx1;
    private Date tdsyjsqx1;
    /**
     * The Double fields are wrappers and may be null. Unboxing one into a double, for example in
     * arithmetic, throws NullPointerException when it is null.
     */
    private Double zdzhmj;
    private String zdzhqlxz;
    private String dzwyt;
    private String cqly;
    private String fwxz;
    private String fwdah;
    private Double dytdmj;
    private Double fttdmj;
    private String fwlx;
    private Double fdcjyjg;
    private String tdsyqr;
    private String fj;

    /**
     * getProid and setProid below match the signatures in BdcProid, but this class does not
     * declare that interface, so it cannot be passed where a BdcProid is required.
     */
    private String proid;

    @Override
    public String getSqid() {
        return sqid;
    }

    @Override
    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    @Override
    public String getYwh() {
        return ywh;
    }

    @Override
    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getSfzjtg() {
        return sfzjtg;
    }

    public void setSfzjtg(String sfzjtg) {
        this.sfzjtg = sfzjtg;
    }

    public String getSqfbcz() {
        return sqfbcz;
    }

    public void setSqfbcz(String sqfbcz) {
        this.sqfbcz = sqfbcz;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZdzhyt1() {
        return zdzhyt1;
    }

    public void setZdzhyt1(String zdzhyt1) {
        this.zdzhyt1 = zdzhyt1;
    }

    public Date getTdsyksqx1() {
        return tdsyksqx1;
    }

    public void setTdsyksqx1(Date tdsyksqx1) {
        this.tdsyksqx1 = tdsyksqx1;
    }

    public Date getTdsyjsqx1() {
        return tdsyjsqx1;
    }

    public void setTdsyjsqx1(Date tdsyjsqx1) {
        this.tdsyjsqx1 = tdsyjsqx1;
    }

    public Double getZdzhmj() {
        return zdzhmj;
    }

    public void setZdzhmj(Double zdzhmj) {
        this.zdzhmj = zdzhmj;
    }

    public String getZdzhqlxz() {
        return zdzhqlxz;
    }

    public void setZdzhqlxz(String zdzhqlxz) {
        this.zdzhqlxz = zdzhqlxz;
    }

    public String getDzwyt() {
        return dzwyt;
    }

    public void setDzwyt(String dzwyt) {
        this.dzwyt = dzwyt;
    }

    public String getCqly() {
        return cqly;
    }

    public void setCqly(String cqly) {
        this.cqly = cqly;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getFwdah() {
        return fwdah;
    }

    public void setFwdah(String fwdah) {
        this.fwdah = fwdah;
    }

    public Double getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(Double dytdmj) {
        this.dytdmj = dytdmj;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public Double getFdcjyjg() {
        return fdcjyjg;
    }

    public void setFdcjyjg(Double fdcjyjg) {
        this.fdcjyjg = fdcjyjg;
    }

    public String getTdsyqr() {
        return tdsyqr;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
