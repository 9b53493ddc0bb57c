/*
 * A plain mutable bean of six private fields, five Strings and one Date, each with only a getter
 * and setter. Nothing is validated or defaulted, so unset fields read as null, and @Table supplies
 * only the table name.
 */
package cn.syvatec.estateplat.currency.core.entity;

import java.util.Date;

import javax.persistence.Table;

/**
 * 预测受理-异议: an objection (异议) of the register or of the old (过渡) data, copied by the scheduled task ZhBdcDataQuartz; kept in t_gx_ycsl_yy.
 */
@Table(name = "t_gx_ycsl_yy")
public class GxYcslYy {
    private String proid;
    private String cqzh;
    private String yysqr;
    private String yysqrzjhm;
    private Date djsj;
    private String qszt;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getYysqr() {
        return yysqr;
    }

    public void setYysqr(String yysqr) {
        this.yysqr = yysqr;
    }

    public String getYysqrzjhm() {
        return yysqrzjhm;
    }

    public void setYysqrzjhm(String yysqrzjhm) {
        this.yysqrzjhm = yysqrzjhm;
    }

    public Date getDjsj() {
        return djsj;
    }

    /**
     * Keeps the passed Date object by reference, so later changes to it show through getDjsj.
     */
    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }

    public String getQszt() {
        return qszt;
    }

    public void setQszt(String qszt) {
        this.qszt = qszt;
    }
}
