package com.qiyuesuo.sdk.v2.request;

import com.qiyuesuo.sdk.v2.bean.Stamper;

import java.util.List;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: a contract sent to its signatories, with the places of their seals.
 */
public class ContractSendRequest implements SdkRequest {
    private Long contractId;
    private List<Stamper> stampers;

    public Long getContractId() { return contractId; }
    public void setContractId(Long contractId) { this.contractId = contractId; }
    public List<Stamper> getStampers() { return stampers; }
    public void setStampers(List<Stamper> stampers) { this.stampers = stampers; }
}
