package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK's signatory bean (the SDK is not on an open registry):
 * the type of the signers that 003_estateplat's apply service sends a contract to; the members come with the
 * code that calls them.
 */
public class Signatory {
}
