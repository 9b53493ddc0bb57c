/*
 * Maps one row of table gx_yh_xt_log, keyed by logid through @Id. Apart from the Date field czrq,
 * every column is a String that is stored exactly as passed in, with no format or length check.
 * The ywid column is the same one that other gx_yh_* beans in this package carry.
 */
package cn.syvatec.estateplat.bank.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 银行受理: 操作日志
 */
@Table(name = "gx_yh_xt_log")
public class GxYhXtLog implements Serializable {
    @Id
    private String logid;
    private String ywid;
    /**
     * The setter keeps the Date object it is given without copying it, and the getter returns that
     * same object, so changing it afterwards also changes this log bean.
     */
    private Date czrq;
    private String reason;
    /**
     * userid and username are stored side by side exactly as given, and nothing here keeps them
     * consistent with each other.
     */
    private String userid;
    private String username;
    /**
     * ip, mac and computername are free text, so any value, including an empty string or null, is
     * kept unchanged.
     */
    private String ip;
    private String controller;
    private String mac;
    private String computername;

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    public Date getCzrq() {
        return czrq;
    }

    public void setCzrq(Date czrq) {
        this.czrq = czrq;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getComputername() {
        return computername;
    }

    public void setComputername(String computername) {
        this.computername = computername;
    }
}
