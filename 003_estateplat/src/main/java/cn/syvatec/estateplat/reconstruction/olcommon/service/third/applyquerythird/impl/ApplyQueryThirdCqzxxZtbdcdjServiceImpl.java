package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 产权证书查询 of the middle platform (中台不动产登记): the certificates of a certificate number or location, asked at the
 * interface given (its address and token, 接口管理).
 */
@Service
public class ApplyQueryThirdCqzxxZtbdcdjServiceImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryThirdCqzxxZtbdcdjServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    /**
     * The certificates of the request (CQZH, ZL) as the interface answers them ({code: 0, data: a list or one}); null
     * where no interface is set or it answers otherwise.
     */
    public List<ResponseTzDjzlDataEntity> getTzCqxxListByCqzs(Map<String, String> requestCqzs, JkglModel jkglModel) {
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            LOGGER.error("getTzCqxxListByCqzs: no interface wwsq.query.cqzs.url set");
            return null;
        }
        String result = publicModelService.postByJkglModel(JSON.toJSONString(requestCqzs), null, jkglModel);
        if (!PublicUtil.isJson(result)) {
            return null;
        }
        JSONObject answer = JSON.parseObject(result);
        Object data = answer.get("data");
        if (answer.get("code") == null || !StringUtils.equals("0", answer.get("code").toString()) || data == null) {
            return null;
        }
        if (data instanceof JSONArray) {
            return JSON.parseArray(data.toString(), ResponseTzDjzlDataEntity.class);
        }
        List<ResponseTzDjzlDataEntity> list = new ArrayList<>();
        if (data instanceof JSONObject) {
            list.add(JSON.parseObject(data.toString(), ResponseTzDjzlDataEntity.class));
        }
        return list;
    }
}
