/*
 * Maps one row of table gx_yh_tjxx, keyed by tjxxid through @Id, with a ywid column shared with
 * other gx_yh_* beans, one Date column and two text columns.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 提交信息
 */
@Table(name = "gx_yh_tjxx")
public class GxYhTjxx implements Serializable {
    @Id
    private String tjxxid;
    private String ywid;
    /**
     * The setter keeps the Date object it is given and the getter returns that same object, so
     * changing it later also changes this bean.
     */
    private Date thsj;
    private String spyj;
    private String czr;

    public String getTjxxid() {
        return tjxxid;
    }

    public void setTjxxid(String tjxxid) {
        this.tjxxid = tjxxid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public Date getThsj() {
        return thsj;
    }

    public void setThsj(Date thsj) {
        this.thsj = thsj;
    }

    public String getSpyj() {
        return spyj;
    }

    public void setSpyj(String spyj) {
        this.spyj = spyj;
    }

    public String getCzr() {
        return czr;
    }

    public void setCzr(String czr) {
        this.czr = czr;
    }
}
