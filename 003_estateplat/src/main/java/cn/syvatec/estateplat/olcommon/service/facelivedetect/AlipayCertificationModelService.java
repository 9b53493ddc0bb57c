package cn.syvatec.estateplat.olcommon.service.facelivedetect;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay's identity certification (支付宝实名认证) as FaceIdcardLivedetectController calls it: a user's token from
 * Alipay's auth code, a certification started for the user's name and number, its result and its polled result; each
 * answers a map with its code. Written from its caller; implemented by AlipayCertificationModelServiceImpl.
 */
public interface AlipayCertificationModelService {

    Map getTokenByAuthCode(String authCode, String origin);

    Map alipayCertificationInitialize(HashMap hashMap);

    Map alipayCertificationQuery(HashMap hashMap);

    Map queryAlipayPollingResult(HashMap hashMap);
}
