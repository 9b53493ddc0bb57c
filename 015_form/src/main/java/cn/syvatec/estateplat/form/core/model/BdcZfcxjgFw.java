/*
 * Plain bean for one house row of the query answer: eleven String fields, each with an unchecked
 * getter and setter, all null until set.
 */
package cn.syvatec.estateplat.form.core.model;

/**
 * 住房查询结果: a house found, as the query lists it.
 */
public class BdcZfcxjgFw {
    /**
     * A String, so any ordering by it compares text: "10" sorts before "9".
     */
    private String xh;
    /**
     * qlr and sfzh share names with BdcZfcxQlr's fields, so a row can be compared with the holder
     * that was asked for.
     */
    private String qlr;
    private String sfzh;
    private String fwzl;
    private String fwyt;
    private String qllx;
    private String qlxz;
    /**
     * Text rather than Date, unlike BdcZfcxjg.qqsj, so no parsing happens here and the format is
     * whatever the setter received.
     */
    private String djsj;
    private String qszt;
    private String qlbsm;
    private String hth;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public String getDjsj() {
        return djsj;
    }

    public void setDjsj(String djsj) {
        this.djsj = djsj;
    }

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }

    public String getQlbsm() {
        return qlbsm;
    }

    public void setQlbsm(String qlbsm) {
        this.qlbsm = qlbsm;
    }

    public String getHth() {
        return hth;
    }

    public void setHth(String hth) {
        this.hth = hth;
    }
}
