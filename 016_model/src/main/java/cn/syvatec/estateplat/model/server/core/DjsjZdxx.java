/*
 * A plain Serializable bean with eight fields and their getters and setters. Unlike the table
 * beans in this package, it has no @Table or @Id, so it declares no table and no key. It shares
 * bdcdyh and tdyt by name with other beans here.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

/**
 * 地籍数据: 宗地信息
 */
public class DjsjZdxx implements Serializable {
    private String bdcdyh;
    /**
     * fzmj and scmj are boxed Double and may each be null. They are stored independently.
     */
    private Double fzmj;
    private String qlrmc;
    /**
     * qsrq and zzrq are java.util.Date values that the getters hand out by reference. A caller
     * that changes one changes this object.
     */
    private Date qsrq;
    private Double scmj;
    private String syqlx;
    private String tdyt;
    private Date zzrq;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public Double getFzmj() {
        return fzmj;
    }

    public void setFzmj(Double fzmj) {
        this.fzmj = fzmj;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public Date getQsrq() {
        return qsrq;
    }

    public void setQsrq(Date qsrq) {
        this.qsrq = qsrq;
    }

    public Double getScmj() {
        return scmj;
    }

    public void setScmj(Double scmj) {
        this.scmj = scmj;
    }

    public String getSyqlx() {
        return syqlx;
    }

    public void setSyqlx(String syqlx) {
        this.syqlx = syqlx;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public Date getZzrq() {
        return zzrq;
    }

    public void setZzrq(Date zzrq) {
        this.zzrq = zzrq;
    }
}
