/*
 * Gates an outgoing authentication call. ykqQueryTz reads the request's data JSON and requires an
 * origin containing YL and a url that isWhiteUrl accepts. unionPost then sends the nested param
 * map through UasService and turns the reply map back into JSON text. Any path that stops early
 * yields an empty string.
 */
package cn.syvatec.estateplat.olcommon.service.send.impl;

import cn.syvatec.estateplat.olcommon.service.send.HlwSendService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.unionpay.uas.sdk.UasService;

import java.net.URI;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class HlwSendServiceImpl implements HlwSendService {

    private static final Logger log = LoggerFactory.getLogger(HlwSendServiceImpl.class);

    @Override
    public String ykqQueryTz(RequestMainEntity requestMainEntity) {
        String msg = "";
        if (requestMainEntity != null) {
            Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
            // qqly must be non-blank text containing uppercase YL ("YLAPP" passes, "yl" does not),
            // and url must be non-blank and pass isWhiteUrl.
            if (map.containsKey("qqly") && StringUtils.isNotBlank((CharSequence) map.get("qqly"))
                    && StringUtils.contains((CharSequence)map.get("qqly"),"YL")
                    && map.containsKey("url") && StringUtils.isNotBlank((CharSequence) map.get("url"))
                    && isWhiteUrl(String.valueOf(map.get("url")))) {
                Map<String, String>  param = PublicUtil.getBeanByJsonObj(map.get("param"), Map.class);
                msg = unionPost(param, String.valueOf(map.get("url")));
            }
        }
        return msg;
    }

    /**
     * Whether the address, its dot segments (also those written %2e) resolved, begins with one of the authentication
     * services' addresses of the setting ykq.white.querytz.url (a comma list); unset, none does.
     */
    private boolean isWhiteUrl(String url) {
        String whiteUrl = AppConfig.getProperty("ykq.white.querytz.url");
        if (StringUtils.isBlank(whiteUrl)) {
            return false;
        }
        try {
            String normalUrl = URI.create(url.replaceAll("(?i)%2e", ".")).normalize().toString();
            // Entries are untrimmed prefixes, so a space after a comma stays part of that entry.
            for (String white : whiteUrl.split(",")) {
                if (normalUrl.startsWith(white)) {
                    return true;
                }
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        return false;
    }

    /**
     * @param param  接入方传递进来的请求参数
     * @param url    认证服务地址
     * @return 鉴权结果
     */
    private String unionPost(Map<String, String> param, String url) {

        String result = "";
        // A null param map or a blank url skips the call and leaves the result empty.
        if (param != null && StringUtils.isNotBlank(url)) {
            Map<String, Object> rspMap = UasService.post(param, url);
            if (rspMap != null) {
                result = JSONObject.toJSONString(rspMap);
            }
        }
        return result;
    }
}
