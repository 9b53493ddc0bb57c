/*
 * Receives face recognition notifications and requests under /rest. sxdRlsbjgTz hands the posted
 * map to RlsbjgTzService and turns the returned code into a type/data map. On 0000 the data is an
 * acknowledgement passed through SxdRsaUtils.encryptByPublicKey; on other codes it is the text
 * from CodeUtil.RESP_INFO; on any exception it is a fixed message. rlsbTsWq and zwzxRlsb check
 * their required fields first and answer 0001 when those are missing. Otherwise they delegate to
 * the service and return its result.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.face;

import cn.syvatec.estateplat.reconstruction.olcommon.service.face.RlsbjgTzService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.SxdRsaUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/rest")
public class RlsbjgTzController {
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Read once when the class loads, because the field is static final. A later change to
     * rlsb.jgtz.sxd.publicKey is not picked up until restart.
     */
    private final static String publicKey = AppConfig.getProperty("rlsb.jgtz.sxd.publicKey");

    @Autowired
    RlsbjgTzService rlsbjgTzService;

    @ResponseBody
    @RequestMapping(value = "/v2/rlsbTz/sxdRlsbjgTz")
    @ApiOperation(value = "苏小登人脸识别结果通知", notes = "苏小登人脸识别结果通知v2版", response = ResponseMainEntity.class, httpMethod = "POST")
    public Map sxdRlsbjgTz(@RequestBody Map map) {
        HashMap resultMap = new HashMap<>();
        String data = "";
        try {
            String code = rlsbjgTzService.sxdRlsbjgTz(map);
            // Only the exact code "0000" counts as success; StringUtils.equals also tolerates a
            // null code.
            if(StringUtils.equals("0000",code)){
                resultMap.put("type", "success");
                data = SxdRsaUtils.encryptByPublicKey(publicKey, "数据接收成功");
            }else{
                resultMap.put("type", "fail");
                // The code the service returned is used as the key into CodeUtil.RESP_INFO to get
                // the reply text.
                data = (String) CodeUtil.RESP_INFO.get(code);
            }
        } catch (Exception e) {
            resultMap.put("type", "fail");
            data = "数据解析失败";
            logger.info("苏小登人脸识别结果通知,数据解析失败{}",e.getMessage());
        }
        resultMap.put("data", data);
        return resultMap;
    }

    @ResponseBody
    @RequestMapping("/v2/rlsbTz/rlsbTsWq")
    public Map rlsbTsWq(@RequestBody Map map){
        String code = "0000";
        Map resultMap = new HashMap();
        // The request is rejected only if the map is null or all three of XM, ZJHM and YWBH are
        // null; any one present is enough.
        boolean flag = map == null || (map.get("XM") == null && map.get("ZJHM") == null && map.get("YWBH") == null);
        if(flag){
            code = "0001";
            resultMap.put("code", code);
        }else{
            // On this path the service's map is returned as is, so its shape is whatever the
            // service builds.
            resultMap = rlsbjgTzService.rlsbTsWq(map);
        }
        return resultMap;
    }

    @ResponseBody
    @RequestMapping("/v2/rlsbTz/zwzxRlsb")
    public ResponseMainEntity zwzxRlsb(@RequestBody RequestMainEntity requestMainEntity){
        String code = "";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // All three of idCard, name and b64s must be present.
        if(map == null || map.get("idCard") == null || map.get("name") == null || map.get("b64s") == null){
            code = "0001";
        }else{
            code = rlsbjgTzService.zwzxRlsb(map);
        }
        // The reply carries only a code, 0001 or the service's code, with null data.
        return new ResponseMainEntity(code,null);
    }

}
