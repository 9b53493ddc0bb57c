/*
 * Holds one row of the table xxgx_xt_checkinfo, which configures a cross-system verification
 * check. Each field has a plain getter and setter and starts as null. Values are stored exactly as
 * given, with no parsing or checks.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 信息共享 联网核查 配置表
 */
@Table(name="xxgx_xt_checkinfo")
public class XxgxXtCheckinfo {

    /**
     * Key of the configuration row. It is set by the caller and never generated here.
     */
    @Id
    private String id;//主键id
    private String sqlxdm;//申请类型代码
    private String qllxdm;//权利类型代码
    /**
     * Several check codes share this one string, separated by commas. This class never splits it,
     * so each reader must split it and trim any spaces itself. For example, "a,b" split on ","
     * gives two codes.
     */
    private String checkCode;//核查类型 用逗号分割
    /**
     * Holds a module name from the list in the note, stored as free text. A value outside that
     * list is accepted here without error.
     */
    private String checkModel;//联网核查模块 cfdjcx_model jfwcswj_model jfwcbdcsj_model cjfwrkcb_model dwcswj_model djcx_model
    private String checkInfo;//核查信息描述
    private String checkUrl;//核查地址ip
    private String checkDept;//核查部门
    private String zjlx;//证件类型
    private String qlrlx;//权利人类型
    /**
     * Stored as a String, so compare it with "0" or "1" using equals rather than as a number. A
     * null value matches neither.
     */
    private String cxlx;//查询类型 0联网 1内网
    /**
     * Kept apart from checkUrl, so the row can name one address for the check and another for the
     * interface.
     */
    private String checkIntfIp;   //联网核查 国土云接口ip

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSqlxdm() {
        return sqlxdm;
    }

    public void setSqlxdm(String sqlxdm) {
        this.sqlxdm = sqlxdm;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    public String getCheckModel() {
        return checkModel;
    }

    public void setCheckModel(String checkModel) {
        this.checkModel = checkModel;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(String checkInfo) {
        this.checkInfo = checkInfo;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getCheckUrl() {
        return checkUrl;
    }

    public void setCheckUrl(String checkUrl) {
        this.checkUrl = checkUrl;
    }

    public String getCheckDept() {
        return checkDept;
    }

    public void setCheckDept(String checkDept) {
        this.checkDept = checkDept;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getCxlx() {
        return cxlx;
    }

    public void setCxlx(String cxlx) {
        this.cxlx = cxlx;
    }

    public String getCheckIntfIp() {
        return checkIntfIp;
    }

    public void setCheckIntfIp(String checkIntfIp) {
        this.checkIntfIp = checkIntfIp;
    }
}
