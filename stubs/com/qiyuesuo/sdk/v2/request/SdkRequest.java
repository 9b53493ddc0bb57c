package com.qiyuesuo.sdk.v2.request;

/**
 * Stand-in for the Qiyuesuo e-signature SDK (the SDK is not on an open registry): written from 003_estateplat's callers: what each of the SDK's requests is to its client.
 */
public interface SdkRequest {
}
