/*
 * Offers one endpoint, marked @CheckAccessToken, that passes the request's data map to
 * QueryQrcodeService.validate together with the caller's userGuid from the request head. It
 * returns the service's map, using that map's code field as the reply code.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.service.query.QueryQrcodeService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api")
@Api(tags = "法人码服务")
public class QueryQrcodeController {

    @Autowired
    QueryQrcodeService queryQrcodeService;

    private static final Logger logger=LoggerFactory.getLogger(QueryQrcodeController.class);

    /**
     * 接口 客户端，调用电子证照/法人码服务--回调电子证照
     *
     */
    @ResponseBody
    @RequestMapping(value = "/v2/qrcodeModel/hqzjsj")
    @CheckAccessToken
    public ResponseMainEntity hqzjsj(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Logs the incoming data map before the userGuid is added, so the log shows only what the
        // client sent.
        logger.info("法人码服务,回调电子证照"+JSONObject.toJSONString(map));
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // userGuid is taken from the head rather than the data, and put overwrites any userGuid
        // the data already held, so validate always sees the head's value.
        map.put("userGuid",userGuid);//设置用户
        Map result = queryQrcodeService.validate(map);
        String code = CommonUtil.formatEmptyValue(result.get("code"));
        return new ResponseMainEntity(code,result);
    }



}
