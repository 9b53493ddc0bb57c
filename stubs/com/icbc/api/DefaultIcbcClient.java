package com.icbc.api;

/**
 * Stand-in for the ICBC API SDK's gateway client (the SDK is not on an open registry), as 003_estateplat's
 * HuaNanIcbcBankPayServiceImpl calls it. The bank's payment gateway (billing) is not rebuilt: every call is refused,
 * answered with the return code -1 and no order, so nothing is paid through it.
 */
public class DefaultIcbcClient {

    private final String appId;

    public DefaultIcbcClient(String appId, String signType, String privateKey, String apigwPublicKey) {
        this.appId = appId;
    }

    public <T extends IcbcResponse> T execute(AbstractIcbcRequest<T> request, String msgId) throws IcbcApiException {
        try {
            T response = request.getResponseClass().getDeclaredConstructor().newInstance();
            response.setReturnCode(-1);
            response.setReturnMsg("no ICBC payment gateway at " + request.getServiceUrl() + " (app " + appId + ", message " + msgId + ")");
            return response;
        } catch (ReflectiveOperationException e) {
            throw new IcbcApiException(e.getMessage());
        }
    }
}
