/*
 * Holds a signing-page address request; SignServiceImpl posts it as fastjson's JSON of these
 * getters, which leaves out any field still null, the default of every field here.
 */
package net.qiyuesuo.sdk.bean.sign;

import java.util.List;
import net.qiyuesuo.sdk.bean.company.TenantType;
import net.qiyuesuo.sdk.bean.contract.Action;

/**
 * Stand-in for a signing page's address request of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class SignUrlRepeatAddRequest {
    private Long contractId;
    private String signatoryNo;
    private TenantType tenantType;
    private String tenantName;
    private String contact;
    private List<Action> actions;
    private Integer expireTime;
    private String callbackPage;
    public Long getContractId() { return contractId; }
    public void setContractId(Long contractId) { this.contractId = contractId; }
    public String getSignatoryNo() { return signatoryNo; }
    public void setSignatoryNo(String signatoryNo) { this.signatoryNo = signatoryNo; }
    public TenantType getTenantType() { return tenantType; }
    public void setTenantType(TenantType tenantType) { this.tenantType = tenantType; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public List<Action> getActions() { return actions; }
    public void setActions(List<Action> actions) { this.actions = actions; }
    public Integer getExpireTime() { return expireTime; }
    public void setExpireTime(Integer expireTime) { this.expireTime = expireTime; }
    public String getCallbackPage() { return callbackPage; }
    public void setCallbackPage(String callbackPage) { this.callbackPage = callbackPage; }
}
