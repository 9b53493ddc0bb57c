package com.qiyuesuo.sdk.v2.request;

import com.qiyuesuo.sdk.v2.bean.User;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: the address of a contract's signing page for a user.
 */
public class ContractPageRequest implements SdkRequest {
    private Long contractId;
    private User user;
    private String callbackPage;

    public ContractPageRequest(Long contractId, User user, String callbackPage) {
        this.contractId = contractId;
        this.user = user;
        this.callbackPage = callbackPage;
    }

    public Long getContractId() { return contractId; }
    public User getUser() { return user; }
    public String getCallbackPage() { return callbackPage; }
}
