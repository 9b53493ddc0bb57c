/*
 * Holds one registered record as eleven strings, each stored and returned as given with no
 * parsing, checks or defaults. YhYwXx lists these records beside its mortgagor and mortgagee
 * lists. The fj fields are independent of the others, so a record can carry numbers and dates
 * while they stay null.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

/**
 * 银行业务数据: a registered record sent to a bank (its numbers, dates and file).
 */
public class YhYwData {
    private String bdcdyh;
    /**
     * bdcqzh, bdczmh and bdcdjzmh are three independent fields; nothing here links them or
     * requires any of them to be set.
     */
    private String bdcqzh;
    private String bdczmh;
    private String bdcdjzmh;
    /**
     * djsj and cjsj are strings, so their format is whatever the filler wrote, and comparing them
     * orders them by characters, not by time.
     */
    private String djsj;
    private String cjsj;
    private String fjid;
    private String fjmc;
    private String fjlx;
    /**
     * fjdx is a String like every other field here, so any numeric use needs parsing first.
     */
    private String fjdx;
    private String fjnr;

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

    public String getBdczmh() {
        return bdczmh;
    }

    public void setBdczmh(String bdczmh) {
        this.bdczmh = bdczmh;
    }

    public String getBdcdjzmh() {
        return bdcdjzmh;
    }

    public void setBdcdjzmh(String bdcdjzmh) {
        this.bdcdjzmh = bdcdjzmh;
    }

    public String getDjsj() {
        return djsj;
    }

    public void setDjsj(String djsj) {
        this.djsj = djsj;
    }

    public String getCjsj() {
        return cjsj;
    }

    public void setCjsj(String cjsj) {
        this.cjsj = cjsj;
    }

    public String getFjid() {
        return fjid;
    }

    public void setFjid(String fjid) {
        this.fjid = fjid;
    }

    public String getFjmc() {
        return fjmc;
    }

    public void setFjmc(String fjmc) {
        this.fjmc = fjmc;
    }

    public String getFjlx() {
        return fjlx;
    }

    public void setFjlx(String fjlx) {
        this.fjlx = fjlx;
    }

    public String getFjdx() {
        return fjdx;
    }

    public void setFjdx(String fjdx) {
        this.fjdx = fjdx;
    }

    public String getFjnr() {
        return fjnr;
    }

    public void setFjnr(String fjnr) {
        this.fjnr = fjnr;
    }
}
