/*
 * Holds one row of bdc_sms_config as a bean with a getter and setter per field and no logic; xxlb,
 * sjr, sjrid, sjhm and yyslx share name and String type with BdcSms, while xxnrmb and xxlbmc exist
 * only here.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Table;

@Table(name = "bdc_sms_config")
public class BdcSmsConfig {
    private String xxlb;//消息类别
    private String sjr;//收件人
    private String sjrid;//收件人ID
    private String sjhm;//手机号码
    /**
     * xxnrmb is stored as given; nothing here fills it in or turns it into a BdcSms xxnr.
     */
    private String xxnrmb;//消息内容模板
    private String xxlbmc;//消息类别名称
    private String yyslx;

    public String getXxlb() {
        return xxlb;
    }

    public void setXxlb(String xxlb) {
        this.xxlb = xxlb;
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

    public String getXxnrmb() {
        return xxnrmb;
    }

    public void setXxnrmb(String xxnrmb) {
        this.xxnrmb = xxnrmb;
    }

    public String getXxlbmc() {
        return xxlbmc;
    }

    public void setXxlbmc(String xxlbmc) {
        this.xxlbmc = xxlbmc;
    }

    public String getYyslx() {
        return yyslx;
    }

    public void setYyslx(String yyslx) {
        this.yyslx = yyslx;
    }
}
