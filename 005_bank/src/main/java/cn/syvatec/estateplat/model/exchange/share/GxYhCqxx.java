/*
 * Maps one row of table gx_yh_cqxx through JPA annotations, with qlid as the @Id key and every
 * other field a plain nullable column behind an unchecked getter and setter pair. Being
 * Serializable, it may only hold serializable field types, as the String and Double ones here are.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 产权信息
 */
@Table(name = "gx_yh_cqxx")
public class GxYhCqxx implements Serializable {
    /**
     * Only qlid identifies a row; ywid and bdcdyh are ordinary columns that nothing here makes
     * unique.
     */
    @Id
    private String qlid;
    private String ywid;
    private String gyfs;
    /**
     * A Double rather than a double, so an unset value stays null instead of 0.0.
     */
    private Double fdcjyjg;
    private String fdcjyhth;
    private String fj;
    /**
     * Held as a String, not a Date, so it is kept and returned exactly as the stored text.
     */
    private String basj;
    private String djyy;
    private String djzx;
    private String sfhcdzzz;
    private String lrzh;
    private String bdcdyh;

    public String getQlid() {
        return qlid;
    }

    public void setQlid(String qlid) {
        this.qlid = qlid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    /**
     * Returns null when unset; unboxing that into a double throws NullPointerException.
     */
    public Double getFdcjyjg() {
        return fdcjyjg;
    }

    public void setFdcjyjg(Double fdcjyjg) {
        this.fdcjyjg = fdcjyjg;
    }

    public String getFdcjyhth() {
        return fdcjyhth;
    }

    public void setFdcjyhth(String fdcjyhth) {
        this.fdcjyhth = fdcjyhth;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getBasj() {
        return basj;
    }

    public void setBasj(String basj) {
        this.basj = basj;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }

    public String getSfhcdzzz() {
        return sfhcdzzz;
    }

    public void setSfhcdzzz(String sfhcdzzz) {
        this.sfhcdzzz = sfhcdzzz;
    }

    public String getLrzh() {
        return lrzh;
    }

    public void setLrzh(String lrzh) {
        this.lrzh = lrzh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }
}
