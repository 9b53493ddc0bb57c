package cn.syvatec.estateplat.olcommon.service.taxation.impl;

import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The tax services of the second registration system: the paid-tax records of a contract (htbh) asked of that system
 * at the setting wwsq.query.dj2.swxxCx.url (none asked when it is blank), as the third system's are.
 */
@Service
public class DjTwoTaxationServiceImpl {

    @Lazy
    @Autowired
    PublicModelService publicModelService;

    /** The tax records of the request's contract; empty when the system is not set or answers none. */
    public List<TaxationEntity> taxationRun(Map map) {
        String queryUrl = AppConfig.getProperty("wwsq.query.dj2.swxxCx.url");
        if (StringUtils.isBlank(queryUrl)) {
            return new ArrayList<>();
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(map), null, queryUrl.trim(), null, null);
        if (!PublicUtil.isJson(result) || JSON.parseObject(result).get("data") == null) {
            return new ArrayList<>();
        }
        Object data = JSON.parseObject(result).get("data");
        String rows = data instanceof JSONObject ? JSON.toJSONString(((JSONObject) data).get("swxx")) : JSON.toJSONString(data);
        return rows == null || "null".equals(rows) ? new ArrayList<>() : JSON.parseArray(rows, TaxationEntity.class);
    }
}
