package net.qiyuesuo.sdk.common.http;

/**
 * Stand-in for a file handed to a request of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public abstract class FileItem {
}
