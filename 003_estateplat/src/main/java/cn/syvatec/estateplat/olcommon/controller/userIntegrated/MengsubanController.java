/*
 * Handles sign-in through an external provider in two ways. The redirect endpoint fills a
 * configured authorize-URL template and sends the browser there, with a return address that points
 * at the callback endpoint. The callback trades the returned code for a token, fetches user
 * details through MengsubanService and logs the user in with LoginModelServiceImpl. The
 * callBackUrl endpoint instead reads a form-encoded POST body and turns its assertion into user
 * attributes with OauthClientSecureUtil. It then saves and logs in the user and picks a register
 * page from the result code. All configuration is read from AppConfig into static constants.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.MengsubanService;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.inspur.dzzw.oauth.util.OauthClientSecureUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class MengsubanController {
    public static final Logger LOGGER = LoggerFactory.getLogger(MengsubanController.class);
    /**
     * Static finals are read from AppConfig once, when the class initializes, so later property
     * changes are not seen until the class is loaded again.
     */
    public static final String MENGSUBAN_APPID = AppConfig.getProperty("mengsuban.appid");
    public static final String MENGSUBAN_AUTHORIZE_URL = AppConfig.getProperty("mengsuban.authorize.url");
    public static final String MENGSUBAN_CLIENT_ID = AppConfig.getProperty("mengsuban.client_id");
    public static final String MENGSUBAN_CLIENT_SECRET = AppConfig.getProperty("mengsuban.client_secret");
    public static final String HOME_PAGE = "/page/v2.1/new_user_index";
    /**
     * Default landing page: the return target sent by redirect, and the fallback in callback when
     * the incoming redirectUrl fails its check.
     */
    public static final String BEGIN_PAGE = AppConfig.getProperty("base.url") + "/estateplat-wechat-page/html/begin.html";
    /**
     * Appended to UrlUtils.OLCOMMON_URL to form the provider's return address, so it must match
     * the mapping of the callback method below.
     */
    public static final String CALL_BACK_URL = "/api/v2/mengsubanModel/callback";
    /**
     * Base for every page that callBackUrl sends the browser to.
     */
    private static final String REGISTER_URL = AppConfig.getProperty("register.url");
    @Autowired
    MengsubanService mengsubanService;
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;

    @RequestMapping(value = "/v2/mengsubanModel/redirect")
    @ResponseBody
    public void redirect(HttpServletResponse response) {
        // The landing page rides along as a query parameter, for example OLCOMMON_URL +
        // "/api/v2/mengsubanModel/callback?redirectUrl=" + BEGIN_PAGE, and callback reads it back.
        String callBackUrl = UrlUtils.OLCOMMON_URL + CALL_BACK_URL + "?redirectUrl=" + BEGIN_PAGE;
        // Plain text replacement of four placeholders in the configured template; a placeholder
        // the template lacks is simply not filled, and state is set to an empty value.
        String redirectUrl = MENGSUBAN_AUTHORIZE_URL.replace("${appid}", MENGSUBAN_APPID)
                .replace("${redirectUri}", callBackUrl)
                .replace("${scope}", "auth_user")
                .replace("${state}", "");
        LOGGER.info("跳转地址：" + redirectUrl);
        try {
            // A failed redirect is only logged, and the response is left as it is.
            response.sendRedirect(redirectUrl);
        } catch (IOException e) {
            LOGGER.error("重定向错误: " + e);
        }
    }

    @RequestMapping(value = "/v2/mengsubanModel/callback")
    @Rzgl(czlx = "100002",czlxmc = "用户登陆")
    public void redirect(HttpServletRequest request,HttpServletResponse response){
        LOGGER.info("进入方法/v2/mengsubanModel/callback");
        //获取蒙速办返回的code
        String code = request.getParameter("code");
        String redirectUrl = request.getParameter("redirectUrl");
        LOGGER.info("参数：" + code + "---》" + redirectUrl);
        if (StringUtils.isBlank(redirectUrl) || !StringUtils.startsWith(redirectUrl, AppConfig.getProperty("base.url") + "/")) {
            redirectUrl = BEGIN_PAGE;
        }
        // Returns without a redirect or an error status, before any call to the service, so the
        // browser gets an empty response.
        if (StringUtils.isBlank(code)) {
            LOGGER.error("/v2/mengsubanModel/callback回调接口code参数为空");
            return;
        }
        //获取access_token
        LOGGER.error("getToken方法前");
        // The token from the code exchange feeds straight into getUserInfo; the order matters
        // because the user lookup needs it.
        String token = mengsubanService.getToken(code);
        LOGGER.error("getToken方法后");
        //获取用户信息
        LOGGER.error("getUserInfo方法前");
        // The map is read directly below for mobile_phone, real_name and id_card, so it must not
        // be null.
        Map<String, String> userInfo = mengsubanService.getUserInfo(token);
        LOGGER.error("getUserInfo方法后");
        //前台用户登陆
        String resultCode = loginModelServiceImpl.mengsubanLogin(userInfo.get("mobile_phone"), userInfo.get("real_name"), userInfo.get("id_card"));
        // Only the result "0000" redirects to the checked target. Any other value, null included,
        // answers 401.
        if(StringUtils.equals(resultCode,"0000")) {
            try {
                LOGGER.error("redirectUrl---》"+redirectUrl);
                response.sendRedirect(redirectUrl);
            } catch (IOException e) {
                LOGGER.error("跳转页面异常" + e);
            }
        } else {
            try {
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            } catch (IOException e) {
                LOGGER.error("跳转页面异常" + e);
            }
        }
    }

    @SuppressWarnings("all")
    @RequestMapping(value = "/v2/mengsubanModel/callBackUrl")
    @Rzgl(czlx = "100002",czlxmc = "用户登陆")
    public void callBackUrl(HttpServletRequest request, HttpServletResponse response) {
        LOGGER.info("进入方法/v2/mengsubanModel/callBackUrl");
        //回调请求体参数
        Map<String, String> bodyParams = readAsChars(request);
        String assertion = CommonUtil.formatEmptyValue(bodyParams.get("assertion"));
        // Home page under REGISTER_URL. It is the fallback target and also the redirect parameter
        // handed to the transit and role-select pages.
        String redirect = REGISTER_URL+HOME_PAGE;
        String qtype = CommonUtil.formatEmptyValue(bodyParams.get("qtype"));
        CommonUtil.formatEmptyValue(bodyParams.get("record"));
        Map resultMap = new HashMap();
        // The assertion, qtype and both configured client credentials must all be non-blank;
        // otherwise the user goes straight to the home page.
        if (StringUtils.isNoneBlank(assertion, qtype, MENGSUBAN_CLIENT_ID, MENGSUBAN_CLIENT_SECRET)) {
            OauthClientSecureUtil client = new OauthClientSecureUtil();
            // Stays null when buildUserInfo throws, so the isNotEmpty check below routes that
            // failure to the home-page redirect.
            Map<String, String> secureAttrs = null;
            try {
                // 获取用户信息
                secureAttrs = client.buildUserInfo(assertion, MENGSUBAN_CLIENT_ID,MENGSUBAN_CLIENT_SECRET);
                LOGGER.info("/v2/mengsubanModel/callBackUrl,获取用户信息:{}", JSONObject.toJSONString(secureAttrs));
            } catch (Exception e) {
                LOGGER.error("获取用户信息错误" + e.getMessage());
            }

            if (MapUtils.isNotEmpty(secureAttrs)) {
                //保存蒙速办用户信息并且登录
                resultMap = mengsubanService.saveMengsubanUserAndLogin(request, response, secureAttrs);

                // The result code picks the page: "0000" goes to transit and "12004" goes to
                // role_select, both carrying redirect, e.g. REGISTER_URL +
                // "/page/v2.1/transit?redirect=" + REGISTER_URL + "/page/v2.1/new_user_index".
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(resultMap.get("code")))) {
                    try {
                        response.sendRedirect(REGISTER_URL + "/page/v2.1/transit?redirect=" + redirect);
                    } catch (IOException e) {
                        LOGGER.error("重定向错误", e);
                    }
                }else if(StringUtils.equals("12004", CommonUtil.formatEmptyValue(resultMap.get("code")))){
                    try {
                        response.sendRedirect(REGISTER_URL + "/page/v2.1/role_select?redirect=" + redirect);
                    } catch (IOException e) {
                        LOGGER.error("重定向错误", e);
                    }
                } else {
                    // Any other code, or no code, lands on new_user_index without a redirect
                    // parameter.
                    LOGGER.error("未获取到用户信息");
                    try {
                        response.sendRedirect(REGISTER_URL+"/page/v2.1/new_user_index");
                    } catch (IOException e) {
                        LOGGER.error("重定向错误", e);
                    }
                }
            } else {
                LOGGER.info("获取用户信息失败");
                try {
                    response.sendRedirect(redirect);
                } catch (IOException e) {
                    LOGGER.error("重定向错误", e);
                }
            }
        } else {
            LOGGER.error("未获取到用户信息");
            try {
                response.sendRedirect(redirect);
            } catch (IOException e) {
                LOGGER.error("重定向错误", e);
            }
        }
    }

    @RequestMapping(value = "/v2/mengsubanModel/logout")
    public String logout(HttpServletRequest request, HttpServletResponse response) {
        LOGGER.info("/v2/mengsubanModel/callBackUrl,蒙速办退出登录");
        return "";
    }

    /**
     * Reads the whole body and parses it as form pairs. Lines are joined without separators before
     * splitting on "&" and then "=". A pair whose split does not give exactly two parts is
     * dropped, so "a=" and "a=b=c" vanish, and a repeated key keeps its last value.
     */
    private Map<String,String> readAsChars(HttpServletRequest request) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = request.getReader();
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
        } catch (IOException e) {
            // After a read failure, whatever was read so far is still parsed below, so the result
            // may be partial or empty.
            LOGGER.error("request.getReader()错误:{}",e.getMessage());
        } finally {
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    LOGGER.error("br.close()错误:{}",e.getMessage());
                }
            }
        }
        String string = sb.toString();
        LOGGER.info("===蒙速办，回调方法，parmBody："+string);
        //返回参数
        Map<String, String> parmMap = new HashMap<String, String>();
        // Only the assertion is URL-decoded; other values stay raw. For example,
        // "assertion=x%2By&qtype=1" gives {assertion: "x+y", qtype: "1"}, whereas a literal "+" in
        // the assertion would decode to a space.
        for (String parm : sb.toString().split("&")) {
            String[] parmStr = parm.split("=");
            if (parmStr.length == 2) {
                try {
                    if (StringUtils.equals(parmStr[0], "assertion")) {
                        parmMap.put(parmStr[0], URLDecoder.decode(parmStr[1], "UTF-8"));
                    } else {
                        parmMap.put(parmStr[0], parmStr[1]);
                    }
                } catch (UnsupportedEncodingException e) {
                    LOGGER.error("URLDecoder.decode错误:{}",e.getMessage());
                }
            }
        }
        return parmMap;
    }

}
