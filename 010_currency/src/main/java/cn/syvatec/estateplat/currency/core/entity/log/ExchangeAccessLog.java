/*
 * Maps a row of the exchange_access_log table to a plain bean through javax.persistence
 * annotations. proid is the primary key. Every other field is a column of the same name, since no
 * @Column here gives a name. The class has no logic: each getter or setter reads or writes exactly
 * one field, with no validation or defaults, so every value is null until it is set. Two result
 * pairs sit side by side, successflag/responsecode and psuccessflag/presponsecode, and the
 * existing comments mark the second pair as the real reporting outcome.
 */
package cn.syvatec.estateplat.currency.core.entity.log;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "exchange_access_log")
public class ExchangeAccessLog {
    /**
     * proid is the only key, so two entries with the same proid identify one row.
     */
    @Id
    private String proid;
    @Column
    private String ywh;
    @Column
    private Date cjsj;
    @Column
    private String sfsb;
    @Column
    private String bwxml;
    @Column
    private String successflag;
    @Column
    private String responsecode;
    @Column
    private String responseinfo;
    /**
     * The Date setters keep the reference they are given, so a caller that later changes that Date
     * object also changes this entity.
     */
    @Column
    private Date accesssdate;
    @Column
    private String sbservice;
    @Column
    private String psuccessflag;//真正上报流程结果 成功还是失败
    @Column
    private String presponsecode;//上报 或线上核发转发返回的结果报文code

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getSfsb() {
        return sfsb;
    }

    public void setSfsb(String sfsb) {
        this.sfsb = sfsb;
    }

    public String getBwxml() {
        return bwxml;
    }

    public void setBwxml(String bwxml) {
        this.bwxml = bwxml;
    }

    public String getSuccessflag() {
        return successflag;
    }

    public void setSuccessflag(String successflag) {
        this.successflag = successflag;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getResponseinfo() {
        return responseinfo;
    }

    public void setResponseinfo(String responseinfo) {
        this.responseinfo = responseinfo;
    }

    public Date getAccesssdate() {
        return accesssdate;
    }

    public void setAccesssdate(Date accesssdate) {
        this.accesssdate = accesssdate;
    }

    public String getSbservice() {
        return sbservice;
    }

    public void setSbservice(String sbservice) {
        this.sbservice = sbservice;
    }


    public String getPsuccessflag() {
        return psuccessflag;
    }

    public void setPsuccessflag(String psuccessflag) {
        this.psuccessflag = psuccessflag;
    }

    public String getPresponsecode() {
        return presponsecode;
    }

    public void setPresponsecode(String presponsecode) {
        this.presponsecode = presponsecode;
    }
}
