/*
 * Maps one row of table gx_yh_yjd, keyed by yjdh through @Id. Every column is a String, including
 * the amount in jfje and the two time columns blsj and yjsj, so the bean does no parsing,
 * arithmetic or format checking of its own.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 移交单
 */
@Table(name = "gx_yh_yjd")
public class GxYhYjd implements Serializable {
    /**
     * Primary key of the row. No generation strategy is declared on it, so the caller must set it
     * before an insert.
     */
    @Id
    private String yjdh;
    private String yjr;
    private String slbh;
    private String yhysqbh;
    private String bdcdjzmh;
    private String blr;
    /**
     * Held as text, not as a number, so code that totals or compares amounts must parse it and
     * handle values that are not numeric.
     */
    private String jfje;
    private String qlr;
    private String ywr;
    private String zl;
    /**
     * blsj and yjsj are Strings, unlike the Date fields in other beans of this package, so any
     * text is accepted here and nothing checks that it is a date.
     */
    private String blsj;
    private String yjsj;

    public String getYjdh() {
        return yjdh;
    }

    public void setYjdh(String yjdh) {
        this.yjdh = yjdh;
    }

    public String getYjr() {
        return yjr;
    }

    public void setYjr(String yjr) {
        this.yjr = yjr;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getYhysqbh() {
        return yhysqbh;
    }

    public void setYhysqbh(String yhysqbh) {
        this.yhysqbh = yhysqbh;
    }

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public String getBlr() {
        return blr;
    }

    public void setBlr(String blr) {
        this.blr = blr;
    }

    public String getJfje() {
        return jfje;
    }

    public void setJfje(String jfje) {
        this.jfje = jfje;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getBlsj() {
        return blsj;
    }

    public void setBlsj(String blsj) {
        this.blsj = blsj;
    }

    public String getYjsj() {
        return yjsj;
    }

    public void setYjsj(String yjsj) {
        this.yjsj = yjsj;
    }
}
