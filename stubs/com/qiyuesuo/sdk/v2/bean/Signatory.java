package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK's signatory bean (the SDK is not on an open registry):
 * the signers that 003_estateplat's apply service sends a contract to, with the members its callers use.
 */
public class Signatory {
    private Long id;
    private String tenantName;
    private String tenantType;
    private User receiver;
    private String status;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTenantName() { return tenantName; }
    public void setTenantName(String tenantName) { this.tenantName = tenantName; }
    public String getTenantType() { return tenantType; }
    public void setTenantType(String tenantType) { this.tenantType = tenantType; }
    public User getReceiver() { return receiver; }
    public void setReceiver(User receiver) { this.receiver = receiver; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
