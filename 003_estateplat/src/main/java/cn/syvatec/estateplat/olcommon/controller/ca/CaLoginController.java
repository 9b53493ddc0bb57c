/*
 * Implements a two-step certificate login for legal persons against a remote signature
 * verification server. preLogin parses the client's certificate and has the server generate 10
 * random bytes and a digest of them, using the algorithm that matches the certificate key. It
 * returns the digest as hex and stores the base64 random value in the HTTP session. loginByServer
 * takes that value out of the session, has the server verify the client's signature over it, reads
 * the organisation code from the certificate subject, looks the organisation up over HTTP and logs
 * its operator in through JszwfwService. The two calls must therefore run in this order within the
 * same session, and each random value serves one login attempt only.
 */
package cn.syvatec.estateplat.olcommon.controller.ca;

import cn.com.jsgxca.client.cert.CertificateInfo;
import cn.com.jsgxca.client.entity.GxPCS;
import cn.com.jsgxca.client.entity.GxSVS;
import cn.com.jsgxca.client.exception.JSGXCAException;
import cn.com.jsgxca.client.http.SVSClient;
import cn.com.jsgxca.client.util.GxUtils;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.olcommon.util.ca.ErrorMessage;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.bouncycastle.util.encoders.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class CaLoginController {
    private static final Logger logger = LoggerFactory.getLogger(CaLoginController.class);

    public static final boolean SSL = true;
    /**
     * Read once from configuration when the class loads; every request builds its own SVSClient
     * from these values.
     */
    public static final String  SERVER_IP = AppConfig.getProperty("cz.ca.server.ip");
    public static final String  SERVER_PORT = AppConfig.getProperty("cz.ca.server.port");
    public static final String  APP_KEY = AppConfig.getProperty("cz.ca.server.appkey");
    public static final String  APP_PWD = AppConfig.getProperty("cz.ca.server.apppwd");

    @Autowired
    JszwfwService jszwfwService;
    @Autowired
    PublicModelService publicModelService;

    /**
     * 生成随机数的摘要，随机数存入会话
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping(value = "/v2/caLoginModel/preLogin")
    @ResponseBody
    public ResponseMainEntity preLogin(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) throws JSGXCAException, IOException {

        // cert is the client's certificate string as sent in data. CertificateInfo parses it
        // below, and the same string is passed to the server for the digest.
        Map<String, Object> paramMap = (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String cert = (String) paramMap.get("cert");

        // 创建SVSClient类
        SVSClient svsClient = new SVSClient(SERVER_IP, SERVER_PORT, "2", APP_KEY, APP_PWD);// 初始化方法中ip和端口以及密钥是必须的。
        svsClient.setSSL(SSL);// 如果使用 SSL 连接，此处必须设置为 true

        Map<String,Object> map = new HashMap<>();
        CertificateInfo certInfo = null;
        GxPCS gxPCS = null;
        String keyAlgo = null;
        String algo = "";
        String randomStrBase64 = null;
        String code = "0005";
        try {
            certInfo = new CertificateInfo(cert);
            keyAlgo = certInfo.getKeyAlg();
            // SM2 keys are digested with sm3 and RSA keys with sha1; for any other key algorithm
            // algo stays empty and is passed to the server as is.
            if("SM2".equals(keyAlgo)) {
                algo = "sm3";
            }else if("RSA".equals(keyAlgo)) {
                algo = "sha1";
            }
            // 生成十个字节的随机数
            gxPCS = svsClient.genRandom(10);
            // A response code of 0 means success. A failed random-number call returns code "0056"
            // with an empty map instead of throwing.
            if (gxPCS.getRespCode() == 0) {
                randomStrBase64 = gxPCS.getRetBase64String();
                logger.info("randomStrBase64="+randomStrBase64);
                Base64.decode(randomStrBase64);
                // 使用签名证书的签名算法（使用 SM2 时，填写参数为 sm3）生成数据的摘要
                gxPCS = svsClient.genDigest(randomStrBase64, algo, cert);
                // A failed digest throws a WwException, and the catch block below rethrows it, so
                // the caller sees the exception instead of a response body.
                if (gxPCS.getRespCode() != 0L) {
                    code = "9999";
                    if (gxPCS != null) {
                        String errMsg = ErrorMessage.getInstance().getErrorMessage(gxPCS.getRespCode());
                        if (errMsg == null) {
                            errMsg = gxPCS.getRespCodeMessage();
                        }
                        logger.info("获取随机数的摘要失败：" + errMsg);
                    }
                    throw new WwException(code,"获取随机数的摘要失败");
                }
                code = "0000";
                map.put("dataHash", GxUtils.bytesToHexString(Base64.decode(gxPCS.getRetBase64String())));
                // The random value, not its digest, is kept in the session, because loginByServer
                // verifies the signature against it.
                request.getSession().setAttribute("randomStr",randomStrBase64);
            }else {
                code = "0056";
                if (gxPCS != null) {
                    String errMsg = ErrorMessage.getInstance().getErrorMessage(gxPCS.getRespCode());
                    if (errMsg == null) {
                        errMsg = gxPCS.getRespCodeMessage();
                    }
                    logger.info("获取随机数的摘要失败：" + errMsg);
                }
            }
        } catch (Exception e) {
            code = "0005";
            logger.info("preLogin Exception："+e);
            if (e.getCause() != null) {
                logger.info(e.getCause().getMessage());
            }
            throw e;
        }

        return new ResponseMainEntity(code, map);
    }

    /**
     * 使用SignCert验证签名,根据证书用户信息获取用户信息并登陆
     */
    @RequestMapping(value = "/v2/caLoginModel/loginByServer")
    @ResponseBody
    public ResponseMainEntity loginByServer(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {

        Map<String, Object> paramMap = (Map<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String cert = (String) paramMap.get("cert");
        // The random value is removed as soon as it is read. A second attempt therefore finds
        // nothing and fails with "0005" until preLogin runs again.
        String data = (String) request.getSession().getAttribute("randomStr");
        request.getSession().removeAttribute("randomStr");
        String sign = (String) paramMap.get("sign");
        if (data == null || data.isEmpty()) {
            logger.info("登录失败,未获取到随机数");
            return new ResponseMainEntity("0005", new HashMap());
        }
        // 创建SVSClient类
        SVSClient svsClient = new SVSClient(SERVER_IP, SERVER_PORT, "2", APP_KEY, APP_PWD);// 初始化方法中ip和端口以及密钥是必须的。
        svsClient.setSSL(SSL);// 如果使用 SSL 连接，此处必须设置为 true
        logger.info("cert="+cert+"-->data="+data+"-->sign="+sign);
        String code = "0005";
        try {
            GxSVS gxSVS = svsClient.verifyPKCS1(data,sign,cert);

            // Any non-zero code means the signature did not verify. The exception thrown here is
            // caught below, so the client receives "0005".
            if (gxSVS.getRespCode() != 0L) {
                code = "9999";
                String errMsg = ErrorMessage.getInstance().getErrorMessage(gxSVS.getRespCode());
                if (errMsg == null) {
                    errMsg = gxSVS.getRespCodeMessage();
                }
                logger.info("登录失败,错误描述:" + errMsg);
                throw new WwException(code,"登录失败");
            }

            //2、获取证书信息
            CertificateInfo certInfo = new CertificateInfo(cert);
            // The organisation code is taken from the BusinessCategory attribute of the
            // certificate subject and used as the lookup key.
            String xydm = (String) certInfo.getSubjectDN().get("BusinessCategory");
            logger.info("xydm-->"+xydm);
            Map<String, Object> legalMap = getJszwfwUser(xydm);
            JszwfwUser jszwfwUser = new JszwfwUser();
            jszwfwUser.setCardid((String) legalMap.get("oper_man_ident_no"));
            jszwfwUser.setMobile((String)legalMap.get("tel"));
            jszwfwUser.setName((String)legalMap.get("oper_man_name"));
            jszwfwUser.setUuid((String)legalMap.get("id"));
            String qymc = (String) legalMap.get("corp_name");
            // The login service's own "code" becomes the response code; its other entries are not
            // passed back to the client.
            Map result = jszwfwService.legalLogin(jszwfwUser, qymc, xydm);
            code = (String) result.get("code");

        } catch (Exception e) {
            logger.info("异常错误信息是："+e.getMessage());
            code = "0005";
        }

        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Queries the configured organisation-info endpoint with uni_scid and with page size and page
     * number set to 1. The parameters are joined as key=value pairs with "&" in map iteration
     * order. Only the first element of the response's "result" array is used. An empty or missing
     * array yields an empty map, so every field loginByServer reads from it is null.
     */
    private Map getJszwfwUser(String xydm) {
        //获取企业信息
        Map<String,Object> map = new HashMap();
        map.put("uni_scid", xydm);
        map.put("pageSize", Integer.valueOf(1));
        map.put("pageNumber", Integer.valueOf(1));
        String url = AppConfig.getProperty("cz.dsj.legalInfo.url");
        String result = publicModelService.httpClientGet(map.entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue()).collect(java.util.stream.Collectors.joining("&")), url, null, null);
        JSONObject resultObj = JSON.parseObject(result);
        JSONArray resultArray = resultObj.getJSONArray("result");
        Map<String,Object> legalMap;
        if (CollectionUtils.isEmpty(resultArray)) {
            logger.info("未查到企业信息");
            return new HashMap();
        }
        legalMap = JSON.parseObject(JSON.toJSONString(resultArray.get(0)), Map.class);
        return legalMap;
    }
}
