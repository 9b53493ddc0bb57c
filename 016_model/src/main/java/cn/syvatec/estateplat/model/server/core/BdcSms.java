/*
 * Holds one row of bdc_sms keyed by id, as a bean with a getter and setter per field and no logic.
 * The four time fields are java.util.Date, and each getter returns the stored object itself, so
 * changing a returned Date changes the entity too.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_sms")
public class BdcSms {
    @Id
    private String id;//主键
    private String xxnr;//消息内容
    private Date crsj;//创建时间
    private String sjr;//收件人
    private String sjrid;//收件人ID
    private String sjhm;//手机号码
    /**
     * sffdx, sfyd and sfcl are Strings, so this class does not restrict them to two values.
     */
    private String sffdx;//是否发短信
    private Date fssj;//发送时间
    private String sfyd;
    private Date dqsj;//到期时间
    private String sfcl;//是否处理
    private Date clsj;//处理时间
    private String xxlb;//消息类别
    /**
     * yyslx, like xxlb, sjr, sjrid and sjhm, also appears in BdcSmsConfig with the same name and
     * String type.
     */
    private String yyslx;
    private String ywid;//业务ID
    private String qxdm;//区县代码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXxnr() {
        return xxnr;
    }

    public void setXxnr(String xxnr) {
        this.xxnr = xxnr;
    }

    public Date getCrsj() {
        return crsj;
    }

    public void setCrsj(Date crsj) {
        this.crsj = crsj;
    }

    public String getSjr() {
        return sjr;
    }

    public void setSjr(String sjr) {
        this.sjr = sjr;
    }

    public String getSjrid() {
        return sjrid;
    }

    public void setSjrid(String sjrid) {
        this.sjrid = sjrid;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getSffdx() {
        return sffdx;
    }

    public void setSffdx(String sffdx) {
        this.sffdx = sffdx;
    }

    public Date getFssj() {
        return fssj;
    }

    public void setFssj(Date fssj) {
        this.fssj = fssj;
    }

    public String getSfyd() {
        return sfyd;
    }

    public void setSfyd(String sfyd) {
        this.sfyd = sfyd;
    }

    /**
     * dqsj may be null until set, so a caller checking it with dqsj.before(...) must test for null
     * first or get NullPointerException.
     */
    public Date getDqsj() {
        return dqsj;
    }

    public void setDqsj(Date dqsj) {
        this.dqsj = dqsj;
    }

    public String getSfcl() {
        return sfcl;
    }

    public void setSfcl(String sfcl) {
        this.sfcl = sfcl;
    }

    public Date getClsj() {
        return clsj;
    }

    public void setClsj(Date clsj) {
        this.clsj = clsj;
    }

    public String getXxlb() {
        return xxlb;
    }

    public void setXxlb(String xxlb) {
        this.xxlb = xxlb;
    }

    public String getYyslx() {
        return yyslx;
    }

    public void setYyslx(String yyslx) {
        this.yyslx = yyslx;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public String getQxdm() {
        return qxdm;
    }

    public void setQxdm(String qxdm) {
        this.qxdm = qxdm;
    }
}
