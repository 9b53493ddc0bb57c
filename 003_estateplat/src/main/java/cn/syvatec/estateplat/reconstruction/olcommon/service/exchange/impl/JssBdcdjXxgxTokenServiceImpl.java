/*
 * Obtains a registration data-sharing token by posting a form field named gxData, which holds the
 * JSON of a TzBdcdjRequestMainEntity built from a head map and a data map, and reading the token
 * from the data of the reply. The account, password, region code, query-organisation marker and
 * URL come from tzzt.bdcdj.token.* properties unless the extra map or url argument supplies them.
 * The request is sent only when the URL, username and password are all non-blank; otherwise the
 * reason is logged and an empty string is returned.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JssBdcdjXxgxTokenServiceImpl implements XtjrTokenService {
    public static Logger LOGGER = LoggerFactory.getLogger(JssBdcdjXxgxTokenServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public String getXtjrToken(String url, String xtjrmc, String xtjrmm, Map jrqtcsMap) {
        String accessToken = "";
        // These configured values are used only when jrqtcsMap is null, because a non-null map
        // replaces all four of them.
        String username = AppConfig.getProperty("tzzt.bdcdj.token.username");
        String password = AppConfig.getProperty("tzzt.bdcdj.token.password");
        String xzqdm = AppConfig.getProperty("tzzt.bdcdj.token.xzqdm");
        String cxjgbs = AppConfig.getProperty("tzzt.bdcdj.token.cxjgbs");
        if (StringUtils.isBlank(url)) {
            url = AppConfig.getProperty("tzzt.bdcdj.token.url");
        }
        // A supplied map overrides the configured values wholesale, so a key missing from the map
        // does not fall back to its property.
        if (jrqtcsMap != null) {
            xzqdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("xzqdm"));
            cxjgbs = CommonUtil.formatEmptyValue(jrqtcsMap.get("cxjgbs"));
            username = CommonUtil.formatEmptyValue(jrqtcsMap.get("username"));
            password = CommonUtil.formatEmptyValue(jrqtcsMap.get("password"));
        }
        // isNoneBlank requires all three values, so a missing password alone stops the request.
        if (StringUtils.isNoneBlank(url, username, password)) {
            Map param = new HashMap();
            Map head = new HashMap();
            Map data = new HashMap();
            // The head carries only one identifier: the region code when it is present, otherwise
            // the query-organisation marker.
            if (StringUtils.isNotBlank(xzqdm)) {
                head.put("xzqdm", xzqdm);
            } else {
                head.put("cxjgbs", cxjgbs);
            }
            data.put("username", username);
            data.put("password", password);
            // The body is a single form field gxData holding the serialised entity, rather than
            // raw JSON.
            param.put("gxData",JSON.toJSONString(new TzBdcdjRequestMainEntity(head,data)));
            String result = publicModelService.httpClientPost(param, null, url, null);
            if (PublicUtil.isJson(result)) {//是否返回json异常结果
                // The reply is parsed back into the same entity type, and a token is returned only
                // when its data map has a non-blank "token" entry.
                TzBdcdjRequestMainEntity<Map> resultMap = JSON.parseObject(result, TzBdcdjRequestMainEntity.class);
                if (resultMap != null && resultMap.getData() != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultMap.getData().get("token")))) {
                    accessToken = resultMap.getData().get("token").toString();
                }
            } else {
                // A reply that is not JSON is logged as is and yields an empty token.
                LOGGER.info("登记获取accessToken异常:{}", result);
            }
        } else {
            LOGGER.info("tzzt.bdcdj.token.username、password、xzqdm、url 未配置");
        }
        return accessToken;
    }
}
