/*
 * Holds the settings of one card-payment terminal in table YCSL_POSXX: its IP address, device,
 * terminal and merchant numbers, and the payee type. All of them are kept as strings and reached
 * only through plain accessors.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * pos刷卡信息表 刷卡支付记录表
 */
@Entity
@Table(name = "YCSL_POSXX")
public class YcslPosxx implements Serializable{

    /**
     * This is a fixed serialization version, so serialized instances stay readable for as long as
     * the number is unchanged.
     */
    private static final long serialVersionUID = -5962937781339801323L;

    /**
     * POSIP地址
     */
    @Column(name = "IPADDR")
    private String ipaddr;

    /**
     * 设备编号
     */
    @Column(name = "DESKTOPNO")
    private String desktopno;

    /**
     * 终端号
     */
    @Column(name = "TERMID")
    private String termid;

    /**
     * 商户号
     */
    @Column(name = "MERID")
    private String merid;

    /**
     * 交易类型（收款单位类型）
     */
    @Column(name = "JKRLX")
    private String jkrlx;

    /**
     * ipaddr is stored as text with no format check, so any text is accepted, whether or not it is
     * a well-formed address.
     */
    public String getIpaddr() {
        return ipaddr;
    }

    public void setIpaddr(String ipaddr) {
        this.ipaddr = ipaddr;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getDesktopno() {
        return desktopno;
    }

    public void setDesktopno(String desktopno) {
        this.desktopno = desktopno;
    }

    public String getJkrlx() {
        return jkrlx;
    }

    public void setJkrlx(String jkrlx) {
        this.jkrlx = jkrlx;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }
}
