/*
 * Holds an application as six strings, a list of YhWwsqBdcdy units and a list of YhWwsqJkr
 * borrowers, all stored and returned as given. YhWwSqxm reaches its units through YhWwsqDyaq, but
 * this class lists units and borrowers directly. It also carries bdcqzmh and ygdjzmh at its own
 * level, as YhWwsqBdcdy does for each unit.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行注销网上申请: a bank's online application to cancel a mortgage, on its units (its certificate or notice, its date yyyy-MM-dd HH:mm:ss).
 */
public class YhZxWwSqxm {
    private String xmid;
    private String sqlx;
    private String dylx;
    private String bdcqzmh;
    private String ygdjzmh;
    /**
     * sqsj is a plain String, and the format in the class comment is not parsed or enforced here,
     * so a malformed value is kept as it is.
     */
    private String sqsj;
    private List<YhWwsqBdcdy> yhWwsqBdcdyList;
    private List<YhWwsqJkr> yhWwsqJkrList;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getDylx() {
        return dylx;
    }

    public void setDylx(String dylx) {
        this.dylx = dylx;
    }

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }

    public String getYgdjzmh() {
        return ygdjzmh;
    }

    public void setYgdjzmh(String ygdjzmh) {
        this.ygdjzmh = ygdjzmh;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public List<YhWwsqBdcdy> getYhWwsqBdcdyList() {
        return yhWwsqBdcdyList;
    }

    public void setYhWwsqBdcdyList(List<YhWwsqBdcdy> yhWwsqBdcdyList) {
        this.yhWwsqBdcdyList = yhWwsqBdcdyList;
    }

    public List<YhWwsqJkr> getYhWwsqJkrList() {
        return yhWwsqJkrList;
    }

    public void setYhWwsqJkrList(List<YhWwsqJkr> yhWwsqJkrList) {
        this.yhWwsqJkrList = yhWwsqJkrList;
    }
}
