/*
 * Plain holder of an instance's ids, name, project, creator, creation time, limit, remark,
 * priority and region; each getter returns what its setter last stored, unchecked, and limit and
 * priority are kept as strings.
 */
package com.alnerex.plat.vo;

import java.util.Date;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfWorkFlowInstanceVo: a running workflow of a
 * project (table pf_workflow_instance).
 */
public class PfWorkFlowInstanceVo {

    private String workflowIntanceId;
    private String workflowDefinitionId;
    private String workflowIntanceName;
    private String proId;
    private String createUser;
    private Date createTime;
    private String timeLimit;
    private String remark;
    private String priority;
    private String regionCode;

    public String getWorkflowIntanceId() {
        return workflowIntanceId;
    }

    public void setWorkflowIntanceId(String workflowIntanceId) {
        this.workflowIntanceId = workflowIntanceId;
    }

    public String getWorkflowDefinitionId() {
        return workflowDefinitionId;
    }

    public void setWorkflowDefinitionId(String workflowDefinitionId) {
        this.workflowDefinitionId = workflowDefinitionId;
    }

    public String getWorkflowIntanceName() {
        return workflowIntanceName;
    }

    public void setWorkflowIntanceName(String workflowIntanceName) {
        this.workflowIntanceName = workflowIntanceName;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
