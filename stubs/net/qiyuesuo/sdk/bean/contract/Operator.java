package net.qiyuesuo.sdk.bean.contract;

/**
 * Stand-in for an action's operator of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class Operator {
    private String operatorName;
    private String operatorContact;
    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    public String getOperatorContact() { return operatorContact; }
    public void setOperatorContact(String operatorContact) { this.operatorContact = operatorContact; }
}
