package com.qiyuesuo.sdk.v2.bean;

/**
 * Stand-in for the Qiyuesuo e-signature SDK's contract bean (the SDK is not on an open registry):
 * the type that 003_estateplat's apply service hands back from its contract draft; the members come with the
 * code that calls them.
 */
public class Contract {
}
