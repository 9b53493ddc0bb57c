/*
 * Wraps identity checks. compare RSA-encrypts the name and ID number with the private key from
 * Constants and signs the two ciphertexts. It sends them with the uploaded file through
 * CompareService and returns the parsed JSON reply, or code "0056" on any exception. readidcard
 * makes a GET to a configured address unless whole-test data is on. idcardInfo passes on
 * CompareService's map, moving its "code" entry into the response code.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.compare.CompareService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RsaUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/api")
public class CompareController {

    @Autowired
    CompareService compareService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    UserService userService;

    Logger logger=Logger.getLogger(CompareController.class);

    @RequestMapping(value = "/compare")
    @ResponseBody
    public ResponseMainEntity<Map> compare(MultipartFile file, String name, String idCard) {
        try {

            String url = Constants.HZMOKO_COMPARE_url;
            String appId = Constants.HZMOKO_COMPARE_APPID;
            String privateKey = Constants.RSA_PRIVATE_KEY;

            //请求参数需要rsa加密
            String encryptName = RsaUtils.encrypt(name, RsaUtils.getPrivateKey(privateKey));
            logger.info("人证对比姓名加密后-------------"+encryptName);
            String encryptIdCard = RsaUtils.encrypt(idCard, RsaUtils.getPrivateKey(privateKey));
            logger.info("人证对比证件号加密后-------------"+encryptIdCard);
            //请求参数签名
            String sign = RsaUtils.sign(encryptName + encryptIdCard, RsaUtils.getPrivateKey(privateKey));
            logger.info("人证对比生成签名为------------"+sign);


            String res = compareService.compare(url,file, appId, sign, encryptName, encryptIdCard);
            // The reply is parsed into a raw Map; a parse failure lands in the catch below.
            Map resultmap = JSON.parseObject(res, Map.class);



            String code = "0000";
            ResponseMainEntity<Map> result = new ResponseMainEntity(code, resultmap);

            return result;
        } catch (Exception e) {
            String code = "0056";
            System.out.println(e);
            ResponseMainEntity<Map> result = new ResponseMainEntity(code, "异常", e);
            return result;
        }

    }

    @RequestMapping(value = "/v2/hzmoko/readidcard")
    @ResponseBody
    public ResponseMainEntity<Map> readidcard() {
        String code = "0000";
        String url= AppConfig.getProperty("mk.readidcard");
        String result="";
        // When WHOLE_TEST_DATA is "true" the HTTP call is skipped. Both branches answer "0000"
        // with an empty map.
        if(StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")) {
            code = "0000";
        }else{
            result=publicModelService.httpClientGet(null, url, "", "");
        }

        return new ResponseMainEntity<>(code,new HashMap<>());
    }

    @RequestMapping(value = "/v2/hzmoko/idcardInfo")
    @ResponseBody
    public ResponseMainEntity<Map> idcardInfo() {
        String code = "0000";
        Map map=compareService.idcardInfo();
        // The code comes from the service map's "code" entry; MapUtils.getString gives null if it
        // is absent. The entry is then removed so it does not repeat in the data.
        code=MapUtils.getString(map,"code");
        map.remove("code");

        return new ResponseMainEntity<>(code,map);
    }
}
