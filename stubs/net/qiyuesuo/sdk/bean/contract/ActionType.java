package net.qiyuesuo.sdk.bean.contract;

/**
 * Stand-in for a signing action's kind of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry),
 * with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public enum ActionType {
    PERSONAL, CORPORATE, AUDIT
}
