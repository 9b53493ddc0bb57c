package com.qiyuesuo.sdk.v2.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyuesuo e-signature SDK's contract bean (the SDK is not on an open registry):
 * the type that 003_estateplat's apply service drafts and reads back, with the members its callers use.
 */
public class Contract {
    private Long id;
    private String subject;
    private Category category;
    private String bizId;
    private Boolean send;
    private Boolean ordinal;
    private List<Signatory> signatories = new ArrayList<>();
    private List<Document> documents;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public Category getCategory() { return category; }
    public void setCategory(Category category) { this.category = category; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public Boolean getSend() { return send; }
    public void setSend(Boolean send) { this.send = send; }
    public Boolean getOrdinal() { return ordinal; }
    public void setOrdinal(Boolean ordinal) { this.ordinal = ordinal; }
    public List<Signatory> getSignatories() { return signatories; }
    public void setSignatories(List<Signatory> signatories) { this.signatories = signatories; }
    public List<Document> getDocuments() { return documents; }
    public void setDocuments(List<Document> documents) { this.documents = documents; }

    public void addSignatory(Signatory signatory) {
        signatories.add(signatory);
    }
}
