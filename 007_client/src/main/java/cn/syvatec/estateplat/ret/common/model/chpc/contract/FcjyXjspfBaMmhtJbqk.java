/*
 * Holds one row of fcjy_xjspf_ba_mmht_jbqk, with qkid and a contract link held only as the htid
 * value. Its fields mix text, nullable Double measures and one Date. Each setter stores its
 * argument unchecked and each getter returns the stored reference.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtJbqk, row of fcjy_xjspf_ba_mmht_jbqk.
 */
@Table(name = "fcjy_xjspf_ba_mmht_jbqk")
public class FcjyXjspfBaMmhtJbqk extends FcjyXjspfBaParent implements Serializable {
    private String qkid;

    private String htid;

    private String qlxz;

    /**
     * The three Double fields, tdsyqmj, ycjzmj and yctnjzmj, are boxed, so null is a legal state,
     * and unboxing a null one into a double throws NullPointerException.
     */
    private Double tdsyqmj;

    private Date tdsyzzrq;

    private String dyly;

    private Double ycjzmj;

    private Double yctnjzmj;

    private String ysdjjg;

    public String getQkid() {
        return qkid;
    }

    public void setQkid(String qkid) {
        this.qkid = qkid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public Double getTdsyqmj() {
        return tdsyqmj;
    }

    public void setTdsyqmj(Double tdsyqmj) {
        this.tdsyqmj = tdsyqmj;
    }

    /**
     * Returns the stored Date itself, and Date is mutable, so a caller that calls setTime on the
     * result also changes this record.
     */
    public Date getTdsyzzrq() {
        return tdsyzzrq;
    }

    public void setTdsyzzrq(Date tdsyzzrq) {
        this.tdsyzzrq = tdsyzzrq;
    }

    public String getDyly() {
        return dyly;
    }

    public void setDyly(String dyly) {
        this.dyly = dyly;
    }

    public Double getYcjzmj() {
        return ycjzmj;
    }

    public void setYcjzmj(Double ycjzmj) {
        this.ycjzmj = ycjzmj;
    }

    public Double getYctnjzmj() {
        return yctnjzmj;
    }

    public void setYctnjzmj(Double yctnjzmj) {
        this.yctnjzmj = yctnjzmj;
    }

    public String getYsdjjg() {
        return ysdjjg;
    }

    public void setYsdjjg(String ysdjjg) {
        this.ysdjjg = ysdjjg;
    }
}
