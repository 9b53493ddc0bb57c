/*
 * Asks an external signing system for a person's authentication reconciliation records. The
 * endpoint and default parameters come from the interface config found for a region code, and the
 * request is posted as {"data": ...}. The reply is reduced to a code, a message and the rzxx list.
 */
package cn.syvatec.estateplat.olcommon.service.esign.impl;

import cn.syvatec.estateplat.olcommon.entity.esign.jshsl.ResponseQsrrzdz;
import cn.syvatec.estateplat.olcommon.entity.esign.jshsl.ResquestQsrrzdz;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWxblService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignCurrencyGrrzService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 个人认证对账业务接口实现
 */
@Service
public class EsignCurrencyGrrzServiceImpl implements EsignCurrencyGrrzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(EsignCurrencyGrrzServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxWxblService sqxxWxblService;

    @Override
    public Map getGrrzdz(String xzqydm, ResquestQsrrzdz qsrrzdz) {
        // Codes: "0024" when no endpoint is configured, with msg holding the config key; "0000"
        // only when the reply has a non-empty rzxx list; "0056" for any other reply, non-JSON
        // included.
        String code ="";
        Map resultMap = new HashMap<>(3);
        // 业务编号和用户标识不随请求发出
        qsrrzdz.getSlbh();
        qsrrzdz.getUserGuid();
        // These setters change the caller's object, so slbh and userGuid are gone from it after
        // the call.
        qsrrzdz.setSlbh(null);
        qsrrzdz.setUserGuid(null);

        String jkgjz = "tyqzxt.grrzdz.url";
        // A blank region falls back to the platform's own unit code.
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if(jkglModel!=null && !StringUtils.isBlank(jkglModel.getJkdz())){
            //接口去向参数
            String jrqtcs = jkglModel.getJrqtcs();
            Map<String, String> jrqtcsMap =  new HashMap<>(2);
            // A blank or non-JSON jrqtcs leaves the defaults map empty, so csdm and hddz stay as
            // the caller gave them.
            if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
                jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
            }

            String csdmGrrz = CommonUtil.formatEmptyValue(jrqtcsMap.get("csdmGrrz"));
            // Configured values fill csdm and hddz only when the request leaves them blank.
            if(StringUtils.isBlank(qsrrzdz.getCsdm())){
                qsrrzdz.setCsdm(csdmGrrz);
            }
            String hddzGrrz = CommonUtil.formatEmptyValue(jrqtcsMap.get("hddzGrrz"));
            if(StringUtils.isBlank(qsrrzdz.getHddz())){
                qsrrzdz.setHddz(hddzGrrz);
            }
            //发送post 请求获取认证对账信息
            Map queryMap = new HashMap<>(1);
            queryMap.put("data",qsrrzdz);
            // The url is the trimmed jkdz followed directly by jktoken.
            String result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), jkgjz, null);
            code ="0056";
            if(PublicUtil.isJson(result)){
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.get("data") != null) {
                    ResponseQsrrzdz responseQsrrzdz = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(),ResponseQsrrzdz.class);
                    if (responseQsrrzdz != null && CollectionUtils.isNotEmpty(responseQsrrzdz.getRzxx())) {
                        code ="0000";
                        resultMap.put("rzxx",responseQsrrzdz.getRzxx());
                    }
                }
                // head.msg is copied whatever the code, so a failed reply can still carry its
                // message.
                if (jsonObject.get("head") != null) {
                    resultMap.put("msg", jsonObject.getJSONObject("head").getString("msg"));
                }
            }
        }else{
            code ="0024";
            resultMap.put("code", code);
            resultMap.put("msg", jkgjz);
            return resultMap;
        }

        resultMap.put("code", code);
        return resultMap;
    }
}
