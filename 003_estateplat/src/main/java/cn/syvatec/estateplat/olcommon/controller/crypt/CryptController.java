/*
 * Offers three endpoints that encrypt data. The token-checked one hands the request map to
 * CryptService for a bulk encryption run over stored data. The other two each encrypt a single
 * "str" value, one with GmSm2Util (SM2) and one with CryptUtils, and return the ciphertext under
 * "returnStr". Each converts the request data into a HashMap and replies with code 0000 when it
 * returns normally.
 */
package cn.syvatec.estateplat.olcommon.controller.crypt;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.crypt.CryptService;
import cn.syvatec.estateplat.olcommon.util.mybatisplugin.CryptUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.sdk.mybatis.plugin.utils.GmSm2Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Description: 加密数据
 * 存量数据加密
 */
@Controller
@RequestMapping(value = "/api")
public class CryptController {
    private static final Logger LOGGER = LoggerFactory.getLogger(CryptController.class);

    @Autowired
    CryptService cryptService;

    /**
     * 存量数据加密
     *
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/stockdata/encrypt")
    @CheckAccessToken
    public ResponseMainEntity stockdataEncrypt(@RequestBody RequestMainEntity requestMainEntity) {

        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        // The start and end log lines bracket the service run. If the service throws, the end line
        // is never written and no 0000 reply is built.
        LOGGER.info("CryptController stockdataEncrypt 开始执行存量数据加密");

        // The service's result map is passed through unchanged as the response data.
        Map resultMap = cryptService.stockdataEncrypt(params);
        LOGGER.info("CryptController stockdataEncrypt 存量数据加密执行完毕");

        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * sm2加密
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping("/v2/stockdata/sm2EnCrypt")
    @ResponseBody
    public ResponseMainEntity sm2EnCrypt(@RequestBody RequestMainEntity requestMainEntity) throws IOException {
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        // Commons MapUtils returns the default for a missing key or a null map, so an absent "str"
        // is encrypted as an empty string instead of failing.
        String str = MapUtils.getString(params, "str", "");
        Map resultMap = new HashMap();
        // An IOException from encrypt is not caught here; it propagates out of the method, which
        // declares it.
        resultMap.put("returnStr", GmSm2Util.encrypt(str));
        return new ResponseMainEntity("0000", resultMap);
    }

    /**
     * 加密字符串
     *
     * @param requestMainEntity
     * @return
     */
    @RequestMapping("/v2/stockdata/enCryptStr")
    @ResponseBody
    public ResponseMainEntity enCryptStr(@RequestBody RequestMainEntity requestMainEntity) throws IOException {
        HashMap params = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);

        String str = MapUtils.getString(params, "str", "");
        Map resultMap = new HashMap();
        // Same flow as the SM2 endpoint, but the value goes through CryptUtils.encrypt instead.
        resultMap.put("returnStr", CryptUtils.encrypt(str));
        return new ResponseMainEntity("0000", resultMap);
    }
}
