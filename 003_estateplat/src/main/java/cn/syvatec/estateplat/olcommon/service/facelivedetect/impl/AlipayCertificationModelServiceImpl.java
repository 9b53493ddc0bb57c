package cn.syvatec.estateplat.olcommon.service.facelivedetect.impl;

import cn.syvatec.estateplat.olcommon.service.facelivedetect.AlipayCertificationModelService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Alipay's identity certification (支付宝实名认证) as FaceIdcardLivedetectController calls it. Its members refuse: Alipay
 * is an outside sign-in and certification service whose app, keys, address and the records its answers are kept in
 * are told nowhere in the checkout.
 */
@Service
public class AlipayCertificationModelServiceImpl implements AlipayCertificationModelService {

    private static final String UNTOLD = ": Alipay's app, keys and address are told nowhere";

    @Override
    public Map getTokenByAuthCode(String authCode, String origin) {
        throw new UnsupportedOperationException("AlipayCertificationModelService.getTokenByAuthCode" + UNTOLD);
    }

    @Override
    public Map alipayCertificationInitialize(HashMap hashMap) {
        throw new UnsupportedOperationException("AlipayCertificationModelService.alipayCertificationInitialize" + UNTOLD);
    }

    @Override
    public Map alipayCertificationQuery(HashMap hashMap) {
        throw new UnsupportedOperationException("AlipayCertificationModelService.alipayCertificationQuery" + UNTOLD);
    }

    @Override
    public Map queryAlipayPollingResult(HashMap hashMap) {
        throw new UnsupportedOperationException("AlipayCertificationModelService.queryAlipayPollingResult" + UNTOLD);
    }
}
