/*
 * Holds one result row of a housing query, tied to the query's project by proid, with the values
 * that its certificate prints. It is a plain bean mapped to table bdc_zfcxxx:
 * BdcDjkcxService.saveCxxx builds one per row of a query, and updateDjkcxjg replaces the whole
 * stored set for a proid. It is Serializable without a declared serialVersionUID, so the runtime
 * derives one from the class structure, and adding or removing a field changes it.
 */
package cn.syvatec.estateplat.analysis.model;

import java.util.Date;
import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 住房查询信息: one house found by a housing query (its project proid), as the certificate of the query prints it.
 */
@Table(name = "bdc_zfcxxx")
public class BdcZfcxxx implements Serializable {
    /**
     * xxid is the primary key; saveCxxx gives each row it builds a fresh value, so two results of
     * one query do not share a key.
     */
    @Id
    private String xxid;
    /**
     * proid groups the rows of one query; updateDjkcxjg deletes every row with this proid before
     * saving the new list, so the set for a proid is always replaced whole.
     */
    private String proid;
    private String cxdx;
    private String qlr;
    private String zjh;
    private String bdcqz;
    private String bdcdyh;
    private String zl;
    private String yt;
    /**
     * The four area fields are stored as text, so any sum or comparison must parse them first and
     * handle an empty or non-numeric value.
     */
    private String mj;
    private String dymj;
    private String ftmj;
    private String zdmj;
    private String syqlx;
    private String syqx;
    private String qszt;
    private String dh;
    /**
     * djsj and zzrq are mutable java.util.Date objects; the getters and setters pass the same
     * instance in and out, so changing a returned date changes this row.
     */
    private Date djsj;
    private Date zzrq;

    public String getXxid() {
        return xxid;
    }

    public void setXxid(String xxid) {
        this.xxid = xxid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getCxdx() {
        return cxdx;
    }

    public void setCxdx(String cxdx) {
        this.cxdx = cxdx;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getZjh() {
        return zjh;
    }

    public void setZjh(String zjh) {
        this.zjh = zjh;
    }

    public String getBdcqz() {
        return bdcqz;
    }

    public void setBdcqz(String bdcqz) {
        this.bdcqz = bdcqz;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getDymj() {
        return dymj;
    }

    public void setDymj(String dymj) {
        this.dymj = dymj;
    }

    public String getFtmj() {
        return ftmj;
    }

    public void setFtmj(String ftmj) {
        this.ftmj = ftmj;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getSyqlx() {
        return syqlx;
    }

    public void setSyqlx(String syqlx) {
        this.syqlx = syqlx;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }

    public String getDh() {
        return dh;
    }

    public void setDh(String dh) {
        this.dh = dh;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }
}
