/*
 * Mutable parameter holder of 33 fields, each with a plain getter and setter and no logic; it
 * implements Xmxx and Serializable and carries no @Table mapping. Lists and the Date are kept by
 * reference, so a caller that changes an object after handing it over changes what the receiver
 * sees. Several values come in a single form and a list form (bdcdyh/bdcdyhs, djId/djIds,
 * yxmid/yxmids). These are separate fields, so setting one never fills the other.
 */
package cn.syvatec.estateplat.model.server.core;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 创建项目的参数
 */
public class Project implements Serializable, Xmxx {
    /**
     * The setter stores the same list object that the getter returns; no copy is made and null is
     * accepted, so callers must check for null before iterating.
     */
    private List<BdcXmRel> bdcXmRelList;
    private String bdcdyh;
    /**
     * Independent of bdcdyh: a caller that fills only this list leaves bdcdyh null, and the
     * reverse holds too.
     */
    private List<String> bdcdyhs;
    private String bdcdyid;
    private String bdclx;
    private String bh;
    private String cjr;
    /**
     * cjsj keeps the Date object passed in, so mutating that Date later also changes this
     * project's value.
     */
    private Date cjsj;
    /**
     * The getter makes the bean property djId; property matching by name is case-sensitive, so it
     * does not match djid in GdQlDyhRel.
     */
    private String djId;
    private List<String> djIds;
    private String djbid;
    private String djlx;
    private String djsy;
    private String dwdm;
    private String gdproid;
    /**
     * proid and gdproid are separate strings, and nothing here derives one from the other.
     */
    private String proid;
    private String qllx;
    private String sqlx;
    private String taskid;
    private String userId;
    private String wiid;
    /**
     * workFlowDefId and workflowProid differ in the capital F, and their getters carry that into
     * the bean property names, so code that binds by name must use each spelling exactly.
     */
    private String workFlowDefId;
    private String workflowProid;
    private String xmly;
    private String xmmc;
    private String xtly;
    private String ybdcdyid;
    private String ybdcqzh;
    private String ybh;
    private String yqlid;
    private String yxmid;
    /**
     * Same reference handling as the other lists: the setter stores the caller's list as it is,
     * and yxmid is never derived from it.
     */
    private List<String> yxmids;
    private String zdzhh;

    public List<BdcXmRel> getBdcXmRelList() {
        return bdcXmRelList;
    }

    public void setBdcXmRelList(List<BdcXmRel> bdcXmRelList) {
        this.bdcXmRelList = bdcXmRelList;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public List<String> getBdcdyhs() {
        return bdcdyhs;
    }

    public void setBdcdyhs(List<String> bdcdyhs) {
        this.bdcdyhs = bdcdyhs;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getDjId() {
        return djId;
    }

    public void setDjId(String djId) {
        this.djId = djId;
    }

    public List<String> getDjIds() {
        return djIds;
    }

    public void setDjIds(List<String> djIds) {
        this.djIds = djIds;
    }

    public String getDjbid() {
        return djbid;
    }

    public void setDjbid(String djbid) {
        this.djbid = djbid;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDjsy() {
        return djsy;
    }

    public void setDjsy(String djsy) {
        this.djsy = djsy;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    public String getGdproid() {
        return gdproid;
    }

    public void setGdproid(String gdproid) {
        this.gdproid = gdproid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    public String getWorkFlowDefId() {
        return workFlowDefId;
    }

    public void setWorkFlowDefId(String workFlowDefId) {
        this.workFlowDefId = workFlowDefId;
    }

    public String getWorkflowProid() {
        return workflowProid;
    }

    public void setWorkflowProid(String workflowProid) {
        this.workflowProid = workflowProid;
    }

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getXtly() {
        return xtly;
    }

    public void setXtly(String xtly) {
        this.xtly = xtly;
    }

    public String getYbdcdyid() {
        return ybdcdyid;
    }

    public void setYbdcdyid(String ybdcdyid) {
        this.ybdcdyid = ybdcdyid;
    }

    public String getYbdcqzh() {
        return ybdcqzh;
    }

    public void setYbdcqzh(String ybdcqzh) {
        this.ybdcqzh = ybdcqzh;
    }

    public String getYbh() {
        return ybh;
    }

    public void setYbh(String ybh) {
        this.ybh = ybh;
    }

    public String getYqlid() {
        return yqlid;
    }

    public void setYqlid(String yqlid) {
        this.yqlid = yqlid;
    }

    public String getYxmid() {
        return yxmid;
    }

    public void setYxmid(String yxmid) {
        this.yxmid = yxmid;
    }

    public List<String> getYxmids() {
        return yxmids;
    }

    public void setYxmids(List<String> yxmids) {
        this.yxmids = yxmids;
    }

    public String getZdzhh() {
        return zdzhh;
    }

    public void setZdzhh(String zdzhh) {
        this.zdzhh = zdzhh;
    }
}
