package net.qiyuesuo.sdk.impl;

import com.alibaba.fastjson.JSON;
import net.qiyuesuo.sdk.SDKClient;
import net.qiyuesuo.sdk.api.SignService;
import net.qiyuesuo.sdk.bean.sign.SignUrlRepeatAddRequest;
import net.qiyuesuo.sdk.common.exception.PrivateAppException;

/**
 * Stand-in for the signing service over the client of the older Qiyuesuo private-cloud e-signature SDK
 * (net.qiyuesuo.sdk, not on an open registry), with the members that 003_estateplat's EsignHljzwfwServiceImpl calls.
 * Each request goes through SDKClient to the server given (QiyuesuoStandIn on this machine).
 */
public class SignServiceImpl implements SignService {
    private final SDKClient client;

    public SignServiceImpl(SDKClient client) {
        this.client = client;
    }

    @Override
    public String signUrlV3(SignUrlRepeatAddRequest request) throws PrivateAppException {
        return String.valueOf(client.doServiceWithJson("/v3/signurl", JSON.toJSONString(request)).get("signUrl"));
    }
}
