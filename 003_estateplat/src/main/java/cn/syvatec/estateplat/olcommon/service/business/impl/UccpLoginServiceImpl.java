package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UccpLoginService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The sign-ins through the government service platforms' user centres (UCCP, Datong's UCCP, Wuhan's user centre, the
 * new UCCP): the platform is asked for the user of the token, service ticket or code that the request carries (POST
 * {token} / {serviceTicket} / {code} to the address its setting names), and the person it answers (uuid, cardid,
 * mobile, name) is found or made here and signed in as the province's sign-in does (JszwfwService.saveAndLogin: the
 * session in Redis and its cookie, an access token). The answer: its code (0000 signed in; no person 12003) and the
 * access_token.
 */
@Service
public class UccpLoginServiceImpl implements UccpLoginService {
    Logger logger = Logger.getLogger(UccpLoginServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JszwfwService jszwfwService;

    @Override
    public HashMap queryUccpUserInfo(HttpServletRequest request, HttpServletResponse response, Map map) {
        return login("uccp.user.url", "token", CommonUtil.formatEmptyValue(map.get("token")));
    }

    @Override
    public HashMap queryDtUccpUserInfo(HttpServletRequest request, HttpServletResponse response, Map map) {
        return login("dt.uccp.user.url", "token", CommonUtil.formatEmptyValue(map.get("token")));
    }

    @Override
    public HashMap queryWhUcUserInfo(HttpServletRequest request, HttpServletResponse response, Map map) {
        return login("wh.uc.user.url", "serviceTicket", CommonUtil.formatEmptyValue(map.get("serviceTicket")));
    }

    @Override
    public HashMap getNewUccpUser(HttpServletRequest request, HttpServletResponse response, String code) {
        return login("uccp.new.user.url", "code", code);
    }

    /** The platform's customer service page (智能客服): its address as set, none when unset. */
    @Override
    public String getZnkfWebUrl() {
        return AppConfig.getProperty("znkf.web.url");
    }

    private HashMap login(String urlKey, String name, String value) {
        String url = AppConfig.getProperty(urlKey);
        JszwfwUser user = null;
        if (StringUtils.isNoneBlank(url, value)) {
            JSONObject query = new JSONObject();
            query.put(name, value);
            String answer = publicModelService.httpClientPost(query.toJSONString(), null, url, urlKey, null);
            logger.info(urlKey + "：" + answer);
            try {
                user = JSON.parseObject(answer, JszwfwUser.class);
            } catch (Exception e) {
                logger.error(urlKey + "：not a user", e);
            }
        }
        return new HashMap(jszwfwService.saveAndLogin(user));
    }
}
