package net.qiyuesuo.sdk.bean.company;

/**
 * Stand-in for the signatory's kind (a person, a company) of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public enum TenantType {
    PERSONAL, COMPANY
}
