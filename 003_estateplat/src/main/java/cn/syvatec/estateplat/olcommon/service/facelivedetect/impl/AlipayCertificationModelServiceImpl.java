/*
 * Runs Alipay sign-in and face certification through Alipay's SDK; each call builds a fresh client
 * from the settings. Sign-in trades an auth code for an access token, reads the shared user
 * profile, hands it to JszwfwService.saveAndLogin and, on 0000, attaches the stored user found
 * through the JWT's userGuid. Certification is two steps: initialize returns a certifyId and the
 * certify page address, and the query for that certifyId later reports whether it passed. The
 * polling call only renames bh to certifyId before querying.
 */
package cn.syvatec.estateplat.olcommon.service.facelivedetect.impl;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.facelivedetect.AlipayCertificationModelService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayUserCertifyOpenCertifyModel;
import com.alipay.api.domain.AlipayUserCertifyOpenInitializeModel;
import com.alipay.api.domain.AlipayUserCertifyOpenQueryModel;
import com.alipay.api.domain.OpenCertifyIdentityParam;
import com.alipay.api.domain.OpenCertifyMerchantConfig;
import com.alipay.api.request.AlipaySystemOauthTokenRequest;
import com.alipay.api.request.AlipayUserCertifyOpenCertifyRequest;
import com.alipay.api.request.AlipayUserCertifyOpenInitializeRequest;
import com.alipay.api.request.AlipayUserCertifyOpenQueryRequest;
import com.alipay.api.request.AlipayUserInfoShareRequest;
import com.alipay.api.response.AlipaySystemOauthTokenResponse;
import com.alipay.api.response.AlipayUserCertifyOpenInitializeResponse;
import com.alipay.api.response.AlipayUserCertifyOpenQueryResponse;
import com.alipay.api.response.AlipayUserInfoShareResponse;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Alipay's identity certification (支付宝实名认证) and sign-in as FaceIdcardLivedetectController calls them, through
 * Alipay's SDK at the gateway alipay.gateway.url as the app alipay.app.id (its private key alipay.app.private.key,
 * Alipay's public key alipay.public.key). A certification is started for the user's name and ID number (initialize, then
 * the page of its certify): 0000 with certifyId and certifyUrl, else 110002; its result: passed "T" 0000, else 110002
 * (as ApplyCheckServiceImpl's face verification answers). An auth code is traded for Alipay's token and its user (user_id,
 * cert_no, mobile, user_name), who is found or made here and signed in as the province's sign-in does
 * (JszwfwService.saveAndLogin): 0000 with the access_token and the user, no user 12003. The polled result (bh, the
 * certification's certifyId) is its result.
 */
@Service
public class AlipayCertificationModelServiceImpl implements AlipayCertificationModelService {
    Logger logger = Logger.getLogger(AlipayCertificationModelServiceImpl.class);

    @Autowired
    JszwfwService jszwfwService;
    @Autowired
    UserService userService;
    @Autowired
    JwtUtils jwtUtils;

    /**
     * The code goes first to the OAuth token endpoint and then, with that token, to the user-info
     * endpoint. alipayUser stays null if the token call fails, the profile call fails or either
     * throws. saveAndLogin is still called in every case, so its answer alone decides the returned
     * code.
     */
    @Override
    public Map getTokenByAuthCode(String authCode, String origin) {
        Map result = new HashMap();
        JszwfwUser alipayUser = null;
        try {
            AlipayClient client = client();
            AlipaySystemOauthTokenRequest tokenRequest = new AlipaySystemOauthTokenRequest();
            tokenRequest.setGrantType("authorization_code");
            tokenRequest.setCode(authCode);
            AlipaySystemOauthTokenResponse token = client.execute(tokenRequest);
            logger.info(origin + " alipay.system.oauth.token：" + token.getBody());
            if (token.isSuccess()) {
                // The profile request is signed with the access token just issued, so it depends
                // on the token call having succeeded first.
                AlipayUserInfoShareResponse share = client.execute(new AlipayUserInfoShareRequest(), token.getAccessToken());
                if (share.isSuccess()) {
                    alipayUser = new JszwfwUser();
                    alipayUser.setUuid(share.getUserId());
                    alipayUser.setCardid(share.getCertNo());
                    alipayUser.setMobile(share.getMobile());
                    alipayUser.setName(share.getUserName());
                }
            }
        } catch (AlipayApiException e) {
            logger.error("alipay.system.oauth.token", e);
        }
        // The login answer, including code and access_token, is copied into the result, so callers
        // see its keys unchanged.
        result.putAll(jszwfwService.saveAndLogin(alipayUser));
        // The user is looked up only after a 0000 login. Its guid is read from the access token's
        // claims rather than from the Alipay profile, so it is the project's own user id.
        if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
            String userGuid = jwtUtils.analysisAccessToken(CommonUtil.formatEmptyValue(result.get("access_token"))).get("userGuid");
            result.put("user", userService.getUserByOption(userGuid));
        }
        return result;
    }

    @Override
    public Map alipayCertificationInitialize(HashMap hashMap) {
        // The map supplies cert_name as plain text and cert_no AES-encrypted with
        // Constants.AES_KEY; only the decrypted number is sent to Alipay.
        HashMap resultMap = new HashMap();
        OpenCertifyIdentityParam identity = new OpenCertifyIdentityParam();
        identity.setIdentityType("CERT_INFO");
        identity.setCertType("IDENTITY_CARD");
        identity.setCertName(CommonUtil.formatEmptyValue(hashMap.get("cert_name")));
        identity.setCertNo(AESEncrypterUtil.DecryptNull(CommonUtil.formatEmptyValue(hashMap.get("cert_no")), Constants.AES_KEY));
        OpenCertifyMerchantConfig merchantConfig = new OpenCertifyMerchantConfig();
        // When the certification ends, the user is sent to alipay.certify.return.url.
        merchantConfig.setReturnUrl(AppConfig.getProperty("alipay.certify.return.url"));
        AlipayUserCertifyOpenInitializeModel model = new AlipayUserCertifyOpenInitializeModel();
        // A new outer order number per call keeps repeated initializations for the same person
        // distinct.
        model.setOuterOrderNo(UUIDGenerator.generate());
        model.setBizCode("FACE");
        model.setIdentityParam(identity);
        model.setMerchantConfig(merchantConfig);
        AlipayUserCertifyOpenInitializeRequest request = new AlipayUserCertifyOpenInitializeRequest();
        request.setBizModel(model);
        try {
            AlipayClient client = client();
            AlipayUserCertifyOpenInitializeResponse response = client.execute(request);
            logger.info("alipay.user.certify.open.initialize：" + response.getBody());
            // On success a second request for the same certifyId is built. pageExecute with GET
            // yields the certify page, and its body is returned as certifyUrl for the caller to
            // open.
            if (response.isSuccess()) {
                AlipayUserCertifyOpenCertifyModel certifyModel = new AlipayUserCertifyOpenCertifyModel();
                certifyModel.setCertifyId(response.getCertifyId());
                AlipayUserCertifyOpenCertifyRequest certifyRequest = new AlipayUserCertifyOpenCertifyRequest();
                certifyRequest.setBizModel(certifyModel);
                resultMap.put("code", "0000");
                resultMap.put("certifyId", response.getCertifyId());
                resultMap.put("certifyUrl", client.pageExecute(certifyRequest, "GET").getBody());
                // This early return is the only way to get 0000, so every other path falls through
                // to 110002.
                return resultMap;
            }
        } catch (AlipayApiException e) {
            logger.error("alipay.user.certify.open.initialize", e);
        }
        // This is reached when Alipay answers unsuccessfully or the call throws. No certifyId is
        // returned then.
        resultMap.put("code", "110002");
        return resultMap;
    }

    @Override
    public Map alipayCertificationQuery(HashMap hashMap) {
        HashMap resultMap = new HashMap();
        AlipayUserCertifyOpenQueryModel model = new AlipayUserCertifyOpenQueryModel();
        model.setCertifyId(CommonUtil.formatEmptyValue(hashMap.get("certifyId")));
        AlipayUserCertifyOpenQueryRequest request = new AlipayUserCertifyOpenQueryRequest();
        request.setBizModel(model);
        // response stays null when execute throws, which the check below treats as a failure.
        AlipayUserCertifyOpenQueryResponse response = null;
        try {
            response = client().execute(request);
            logger.info("alipay.user.certify.open.query：" + response.getBody());
        } catch (AlipayApiException e) {
            logger.error("alipay.user.certify.open.query", e);
        }
        // Only a successful answer whose passed is exactly "T" gives 0000. For example, passed "F"
        // or an empty passed for an unfinished certification gives 110002.
        if (response != null && response.isSuccess() && "T".equals(response.getPassed())) {
            resultMap.put("code", "0000");
        } else {
            resultMap.put("code", "110002");
        }
        return resultMap;
    }

    @Override
    public Map queryAlipayPollingResult(HashMap hashMap) {
        // bh numbers the face check, as tencentredirect's bh its bizToken: here Alipay's certify_id
        HashMap query = new HashMap();
        query.put("certifyId", hashMap.get("bh"));
        return alipayCertificationQuery(query);
    }

    /**
     * The gateway, app id and both keys are read on every call. Requests are JSON in UTF-8 and
     * signed with RSA2, so the configured keys must be RSA2 keys.
     */
    private static AlipayClient client() {
        return new DefaultAlipayClient(AppConfig.getProperty("alipay.gateway.url"), AppConfig.getProperty("alipay.app.id"),
                AppConfig.getProperty("alipay.app.private.key"), "json", "UTF-8", AppConfig.getProperty("alipay.public.key"), "RSA2");
    }
}
