package net.qiyuesuo.sdk.api;

import net.qiyuesuo.sdk.bean.sign.SignUrlRepeatAddRequest;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;

/**
 * Stand-in for the signing service of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 */
public interface SignService {
    String signUrlV3(SignUrlRepeatAddRequest request) throws PrivateAppException;
}
