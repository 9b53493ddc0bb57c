/*
 * Maps one row of table bdc_xt_opinion onto a mutable bean of eleven String fields, keyed by
 * opinid through @Id. Each getter returns the stored value and each setter replaces it, with no
 * checks and no links between fields, so a caller can leave any field null.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * bdc_xt_opinion 	意见实体类
 * opinid
 */
@Table(name="bdc_xt_opinion")
public class BdcXtOpinion {
    @Id
    private String opinid;
    private String workflowid;
    private String workflowname;
    private String userid;
    /**
     * isuse and isrightclick are stored as String, not boolean, so this bean accepts any text.
     * Callers must compare against the exact strings their data uses, and null is a possible state
     * distinct from either value.
     */
    private String isuse;
    private String activitytype;
    private String isrightclick;
    private String content;
    private String djzxdm;
    private String contentdb;
    private String dwdm;
    public String getOpinid() {
        return opinid;
    }

    public void setOpinid(String opinid) {
        this.opinid = opinid;
    }

    public String getWorkflowid() {
        return workflowid;
    }

    public void setWorkflowid(String workflowid) {
        this.workflowid = workflowid;
    }

    public String getWorkflowname() {
        return workflowname;
    }

    public void setWorkflowname(String workflowname) {
        this.workflowname = workflowname;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsuse() {
        return isuse;
    }

    public void setIsuse(String isuse) {
        this.isuse = isuse;
    }

    public String getActivitytype() {
        return activitytype;
    }

    public void setActivitytype(String activitytype) {
        this.activitytype = activitytype;
    }

    public String getIsrightclick() {
        return isrightclick;
    }

    public void setIsrightclick(String isrightclick) {
        this.isrightclick = isrightclick;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getContentdb() {
        return contentdb;
    }

    public void setContentdb(String contentdb) {
        this.contentdb = contentdb;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }
}
