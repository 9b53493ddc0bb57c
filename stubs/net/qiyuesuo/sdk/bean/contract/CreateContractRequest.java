/*
 * Holds a contract-creation request's fields: each setter stores its argument as given, each
 * getter returns it, with no checks, copies or defaults beyond Java's (null objects, false
 * booleans).
 */
package net.qiyuesuo.sdk.bean.contract;

import java.util.List;
import net.qiyuesuo.sdk.bean.sign.Signatory;

/**
 * Stand-in for a contract's creation by category of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public class CreateContractRequest {
    private Long categoryId;
    private String subject;
    private String endTime;
    private boolean send;
    private boolean mustSign;
    private boolean extraSign;
    private boolean autoCreateCounterSign;
    private List<Long> documents;
    private String creatorName;
    private String creatorContact;
    private String tenantName;
    private List<Signatory> signatories;
    public Long getCategoryId() { return categoryId; }
    public void setCategoryId(Long categoryId) { this.categoryId = categoryId; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public boolean isSend() { return send; }
    public void setSend(boolean send) { this.send = send; }
    public boolean isMustSign() { return mustSign; }
    public void setMustSign(boolean mustSign) { this.mustSign = mustSign; }
    public boolean isExtraSign() { return extraSign; }
    public void setExtraSign(boolean extraSign) { this.extraSign = extraSign; }
    public boolean isAutoCreateCounterSign() { return autoCreateCounterSign; }
    public void setAutoCreateCounterSign(boolean autoCreateCounterSign) { this.autoCreateCounterSign = autoCreateCounterSign; }
    public List<Long> getDocuments() { return documents; }
    public void setDocuments(List<Long> documents) { this.documents = documents; }
    public String getCreatorName() { return creatorName; }
    public void setCreatorName(String creatorName) { this.creatorName = creatorName; }
    public String getCreatorContact() { return creatorContact; }
    public void setCreatorContact(String creatorContact) { this.creatorContact = creatorContact; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public List<Signatory> getSignatories() { return signatories; }
    public void setSignatories(List<Signatory> signatories) { this.signatories = signatories; }
}
