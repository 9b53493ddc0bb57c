/*
 * Holds a signatory's fields; each setter stores its argument as given and each getter returns it,
 * every field null until set, remind included.
 */
package net.qiyuesuo.sdk.bean.sign;

import java.util.List;
import net.qiyuesuo.sdk.bean.company.TenantType;
import net.qiyuesuo.sdk.bean.contract.Action;

/**
 * Stand-in for a contract's signatory of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class Signatory {
    private String signatoryNo;
    private TenantType tenantType;
    private String tenantName;
    private String contact;
    private Boolean remind;
    private List<Action> actions;
    public String getSignatoryNo() { return signatoryNo; }
    public void setSignatoryNo(String signatoryNo) { this.signatoryNo = signatoryNo; }
    public TenantType getTenantType() { return tenantType; }
    public void setTenantType(TenantType tenantType) { this.tenantType = tenantType; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public Boolean getRemind() { return remind; }
    public void setRemind(Boolean remind) { this.remind = remind; }
    public List<Action> getActions() { return actions; }
    public void setActions(List<Action> actions) { this.actions = actions; }
}
