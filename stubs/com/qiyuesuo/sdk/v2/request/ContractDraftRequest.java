package com.qiyuesuo.sdk.v2.request;

import com.qiyuesuo.sdk.v2.bean.Contract;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: the draft of a contract.
 */
public class ContractDraftRequest implements SdkRequest {
    private Contract contract;

    public ContractDraftRequest(Contract contract) {
        this.contract = contract;
    }

    public Contract getContract() {
        return contract;
    }
}
