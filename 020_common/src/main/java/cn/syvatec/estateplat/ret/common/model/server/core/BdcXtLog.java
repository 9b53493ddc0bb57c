/*
 * Maps one log row onto a plain bean with getters and setters and no logic: logid, marked @Id, is
 * the key, and every other field is a nullable column. Nothing here fills the fields, so the
 * caller sets each one, the time included, before saving.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 系统日志 (an operation log), row of bdc_xt_log: who (userid, username, ip, mac, computername) did which
 * operation (controller) with which parameters (parmjson, JSON) when (czrq), for which workflow (wiid) and why
 * (reason).
 */
@Table(name = "bdc_xt_log")
public class BdcXtLog implements Serializable {

    @Id
    private String logid;

    private String userid;

    private String username;

    private String controller;

    /**
     * Held as raw text; this class neither builds nor parses the JSON, so its shape depends on
     * whoever writes it.
     */
    private String parmjson;

    /**
     * getCzrq returns this same mutable Date, so changes to the returned object change the bean.
     */
    private Date czrq;

    /**
     * Free text with no format check, so both IPv4 and IPv6 forms fit.
     */
    private String ip;

    private String mac;

    private String computername;

    private String reason;

    /**
     * A plain id string; it stays null when an entry is saved without a workflow.
     */
    private String wiid;

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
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

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public String getParmjson() {
        return parmjson;
    }

    public void setParmjson(String parmjson) {
        this.parmjson = parmjson;
    }

    public Date getCzrq() {
        return czrq;
    }

    public void setCzrq(Date czrq) {
        this.czrq = czrq;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }
}
