package com.qiyuesuo.sdk.v2.request;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a contract's details, by its id or business id.
 */
public class ContractDetailRequest implements SdkRequest {
    private Long contractId;
    private String bizId;

    public Long getContractId() { return contractId; }
    public void setContractId(Long contractId) { this.contractId = contractId; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
}
