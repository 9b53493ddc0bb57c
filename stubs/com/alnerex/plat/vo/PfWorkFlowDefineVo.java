/*
 * Plain holder of a definition's id, name, business id and time limit; the limit is kept as text
 * and never parsed here.
 */
package com.alnerex.plat.vo;

/**
 * Stand-in for the maker's platform value com.alnerex.plat.vo.PfWorkFlowDefineVo: a workflow definition (table
 * pf_workflow_definition); the time limit in days.
 */
public class PfWorkFlowDefineVo {

    private String workflowDefinitionId;
    private String workflowName;
    private String businessId;
    private String timeLimit;

    public String getWorkflowDefinitionId() {
        return workflowDefinitionId;
    }

    public void setWorkflowDefinitionId(String workflowDefinitionId) {
        this.workflowDefinitionId = workflowDefinitionId;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }
}
