package net.qiyuesuo.sdk.bean.contract;

import java.util.List;

/**
 * Stand-in for a signatory's action of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class Action {
    private ActionType type;
    private String name;
    private Integer serialNo;
    private List<Operator> actionOperators;
    public ActionType getType() { return type; }
    public void setType(ActionType type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Integer getSerialNo() { return serialNo; }
    public void setSerialNo(Integer serialNo) { this.serialNo = serialNo; }
    public List<Operator> getActionOperators() { return actionOperators; }
    public void setActionOperators(List<Operator> actionOperators) { this.actionOperators = actionOperators; }
}
