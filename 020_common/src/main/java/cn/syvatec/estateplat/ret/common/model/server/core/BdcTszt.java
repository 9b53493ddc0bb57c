/*
 * Record for table bdc_tszt keyed by tsid, with fourteen fields: eleven Strings, the Integers tscs
 * and qszt, and the Date tssj. Every accessor stores or returns its value unchanged, nulls
 * included. The class does not implement Serializable, so passing an instance to
 * ObjectOutputStream.writeObject throws NotSerializableException.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_tszt")
public class BdcTszt {
    @Id
    private String tsid;
    /**
     * proid and qlid are plain Strings with no mapping annotations; nothing here ties them to
     * other tables.
     */
    private String proid;
    private String qlid;
    private String tsdx;
    private String tsxs;
    /**
     * tscs and qszt are boxed Integers: unset means null, distinct from 0, and unboxing null
     * throws NullPointerException.
     */
    private Integer tscs;
    private String tszt;
    private Date tssj;
    private String tsr;
    private String tsqk;
    private String bz;
    private String xmly;
    private String qllx;
    private Integer qszt;

    public String getTsid() {
        return tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getTsdx() {
        return tsdx;
    }

    public void setTsdx(String tsdx) {
        this.tsdx = tsdx;
    }

    public String getTsxs() {
        return tsxs;
    }

    public void setTsxs(String tsxs) {
        this.tsxs = tsxs;
    }

    public Integer getTscs() {
        return tscs;
    }

    /**
     * Takes any Integer, including negatives and null; no range is enforced.
     */
    public void setTscs(Integer tscs) {
        this.tscs = tscs;
    }

    public String getTszt() {
        return tszt;
    }

    public void setTszt(String tszt) {
        this.tszt = tszt;
    }

    public Date getTssj() {
        return tssj;
    }

    /**
     * Stores the caller's Date reference, so mutating that object later also changes tssj.
     */
    public void setTssj(Date tssj) {
        this.tssj = tssj;
    }

    public String getTsr() {
        return tsr;
    }

    public void setTsr(String tsr) {
        this.tsr = tsr;
    }

    public String getTsqk() {
        return tsqk;
    }

    public void setTsqk(String tsqk) {
        this.tsqk = tsqk;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public Integer getQszt() {
        return qszt;
    }

    public void setQszt(Integer qszt) {
        this.qszt = qszt;
    }
}
