/*
 * Handles single sign-on with an external government service portal. The redirect endpoints build
 * a portal login URL from AppConfig templates and send the browser there. The callback endpoints
 * take the token, ticket or access token the portal hands back, resolve it to a user through
 * JszwfwService, JwtUtils or UserService, log that user in, and redirect to a page under
 * register.url. Which portal template a redirect uses depends on register.dwdm and related
 * configuration values. The endpoints share no mutable state; some settings are read per request
 * and others once into static fields.
 */
package cn.syvatec.estateplat.olcommon.controller.userIntegrated;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.entity.userIntegrated.JszwfwUser;
import cn.syvatec.estateplat.olcommon.service.business.UccpLoginService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.userIntegrated.JszwfwService;
import cn.syvatec.estateplat.olcommon.util.Base64Util;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
@Api(value = "jszwfwModel", description = "江苏政务服务模块", produces = "application/json")
public class ChangZhouZwfwController {
    /**
     * These values are read from AppConfig when the class is initialised and stay fixed
     * afterwards. appKey fills the {AppKey} placeholder of changzhou.jszwfw.sso in the fallback
     * redirect branch.
     */
    final static String appKey = AppConfig.getProperty("changzhou.jszwfw.appkey");
    final static String appSecret = AppConfig.getProperty("changzhou.jszwfw.appsecret");
    /**
     * Template with a {zwdtuuid} placeholder that is filled with ZWDT_UUID. The result is
     * Base64-encoded and substituted for {gotoUrl} in the gaoyou.jszwfw.sso template.
     */
    final static String GOTO_URL = AppConfig.getProperty("gaoyou.jszwfw.gotoUrl");
    /**
     * Fills the {uuid} placeholder of the gaoyou.jszwfw.sso template.
     */
    final static String UUID = AppConfig.getProperty("hanweb.jszwfw.uuid");
    final static String ZWDT_UUID = AppConfig.getProperty("hanweb.jszwfw.zwdtuuid");

    Logger logger = Logger.getLogger(ChangZhouZwfwController.class);

    /**
     * Percent-encodes a value for use in a query string. Every Java platform must support UTF-8,
     * so the checked exception is only rethrown unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Autowired
    UserModelService userModelService;
    @Autowired
    JszwfwService jszwfwService;
    @Autowired
    UserService userService;
    @Autowired
    UccpLoginService uccpLoginService;
    @Autowired
    JwtUtils jwtUtils;

    /**
     * @param request
     * @param response
     * @description 江苏政务服务网重定向链接
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/redirecturl")
    public void redirectUrl(HttpServletRequest request, HttpServletResponse response,
                            String redirect) {
        // A blank redirect falls back to the user index page under register.url.
        if (StringUtils.isBlank(redirect))
            redirect = AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index";
        String redirect_uri = "";
        // flag is true when register.dwdm equals one of the listed values, read from AppConfig or
        // Constants.register_dwdm. It is also true when jszwjr.common is "true", or when
        // register.dwdm occurs as a substring of same.dwdm.enum.yz. Because && binds tighter than
        // ||, the choose.system "dj3.0" test applies only to the same.dwdm.enum substring clause.
        boolean flag = "321084".equals(AppConfig.getProperty("register.dwdm"))
                || StringUtils.equals("321023", AppConfig.getProperty("register.dwdm"))
                || "320981".equals(AppConfig.getProperty("register.dwdm")) || "true".equals(AppConfig.getProperty("jszwjr.common")) || "320925".equals(AppConfig.getProperty("register.dwdm")) || "321200".equals(AppConfig.getProperty("register.dwdm"))
                || StringUtils.equals("321283", AppConfig.getProperty("register.dwdm")) || StringUtils.equals("320700", AppConfig.getProperty("register.dwdm"))
                || StringUtils.equals("321183", AppConfig.getProperty("register.dwdm"))
                || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) > -1)
                || StringUtils.equals(Constants.register_dwdm, "320600") || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1) && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0")
                || StringUtils.equals("320582", Constants.register_dwdm) || StringUtils.equals("320508", Constants.register_dwdm)
                || StringUtils.equals("320800", Constants.register_dwdm);
        if (flag) {
            // In this branch only redirects that start with register.url plus "/" are kept. Any
            // other value, such as another host, is replaced by the index page before it is
            // embedded.
            if (!StringUtils.startsWith(redirect, AppConfig.getProperty("register.url") + "/"))
                redirect = AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index";
            // The redirect is URL-encoded and appended as the redirect parameter. The whole target
            // URL is then Base64-encoded and substituted for {gotoUrl} in the SSO template.
            String gotoUrl = GOTO_URL.replace("{zwdtuuid}", ZWDT_UUID) + "&redirect=" + encodeParam(redirect);
            logger.info("gotoUrl:" + gotoUrl);
            String encodeGotoUrl = Base64Util.encode(gotoUrl.getBytes());
            logger.info("encodeGotoUrl:" + encodeGotoUrl);
            redirect_uri = AppConfig.getProperty("gaoyou.jszwfw.sso")
                    .replace("{uuid}", UUID)
                    .replace("{gotoUrl}", encodeGotoUrl);
            logger.info("encodeGotoUrl:" + redirect_uri);
        } else if ("152900".equals(AppConfig.getProperty("register.dwdm"))){
            redirect_uri = AppConfig.getPlaceholderValue(AppConfig.getProperty("alashan.jszwfw.sso")) + "&goto=" + redirect;
        } else {
            // The portal is given this application's returnurl endpoint (returnUrl below) as
            // {RetUrl}, with the original redirect carried as a query parameter.
            String callback_uri = UrlUtils.OLCOMMON_URL + "/api/v2/jszwfwModel/returnurl?redirect=" + redirect;
            redirect_uri = AppConfig.getProperty("changzhou.jszwfw.sso")
                    .replace("{AppKey}", appKey)
                    .replace("{RetUrl}", callback_uri);
            logger.info("/v2/jszwfwModel/redirecturl重定向redirect_uri：" + redirect_uri);
        }
        // An IOException while redirecting is only logged, so the method returns normally.
        try {
            response.sendRedirect(redirect_uri);
        } catch (IOException e) {
            logger.error("重定向错误", e);
        }
    }

    /**
     * 江苏政务服务网重定向链接，附加gbtrust参数
     *
     * @param request
     * @param response
     * @description
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/gjycRedirectUrl")
    public void gjycRedirectUrl(HttpServletRequest request, HttpServletResponse response,
                                String redirect) {
        if (StringUtils.isBlank(redirect))
            redirect = AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index";
        String redirect_uri = "";
        // Same selection as in redirectUrl, except that the same.dwdm.enum and choose.system
        // clause is absent.
        boolean flag = "321084".equals(AppConfig.getProperty("register.dwdm"))
                || StringUtils.equals("321023", AppConfig.getProperty("register.dwdm"))
                || "320981".equals(AppConfig.getProperty("register.dwdm"))  || "true".equals(AppConfig.getProperty("jszwjr.common")) || "320925".equals(AppConfig.getProperty("register.dwdm"))
                || "321200".equals(AppConfig.getProperty("register.dwdm")) || StringUtils.equals("321283", AppConfig.getProperty("register.dwdm")) || StringUtils.equals("320700", AppConfig.getProperty("register.dwdm"))
                || StringUtils.equals("321183", AppConfig.getProperty("register.dwdm"))  ||StringUtils.equals(Constants.register_dwdm, "320600") || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) > -1)
                || StringUtils.equals("320582", Constants.register_dwdm) || StringUtils.equals("320508", Constants.register_dwdm) || StringUtils.equals("320800", Constants.register_dwdm);
        if (flag) {
            // Unlike redirectUrl, this branch does not carry the caller's redirect inside gotoUrl.
            // It appends gbtrust=1 to the finished SSO URL.
            String encodeGotoUrl = Base64Util.encode(GOTO_URL.replace("{zwdtuuid}", ZWDT_UUID).getBytes());
            redirect_uri = AppConfig.getProperty("gaoyou.jszwfw.sso")
                    .replace("{uuid}", UUID)
                    .replace("{gotoUrl}", encodeGotoUrl) + "&gbtrust=1";
            logger.info("/v2/jszwfwModel/gjycRedirectUrl重定向gjycRedirectUrl：" + redirect_uri);
        } else if ("152900".equals(AppConfig.getProperty("register.dwdm"))){
            redirect_uri = AppConfig.getPlaceholderValue(AppConfig.getProperty("alashan.jszwfw.sso")) + "&goto=" + redirect;
        } else {
            String callback_uri = UrlUtils.OLCOMMON_URL + "/api/v2/jszwfwModel/returnurl?redirect=" + redirect;
            redirect_uri = AppConfig.getProperty("changzhou.jszwfw.sso")
                    .replace("{AppKey}", appKey)
                    .replace("{RetUrl}", callback_uri);
            logger.info("/v2/jszwfwModel/redirecturl重定向redirect_uri：" + redirect_uri);
        }
        try {
            response.sendRedirect(redirect_uri);
        } catch (IOException e) {
            logger.error("重定向错误", e);
        }
    }

    /**
     * @param request
     * @param response
     * @description 江苏政务服务网重定向至注册页面
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/redirectZcUrl")
    public void redirectZcUrl(HttpServletRequest request, HttpServletResponse response,
                              String redirect) {
        logger.info("/v2/jszwfwModel/redirectZcUrl");
        if (StringUtils.isBlank(redirect))
            redirect = AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index";
        // Every deployment is sent to the alashan.jszwfw.sso.zc template here, with no
        // register.dwdm branching.
        String redirect_uri = AppConfig.getPlaceholderValue(AppConfig.getProperty("alashan.jszwfw.sso.zc")) + "&goto=" + redirect;

        try {
            response.sendRedirect(redirect_uri);
        } catch (IOException e) {
            logger.error("重定向错误", e);
        }
    }

    /**
     * @param request
     * @param response
     * @description 江苏政务服务网token单点登陆
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/returnurl")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public void returnUrl(HttpServletRequest request, HttpServletResponse response, String token, String retUrl) {
        // If the bound token argument is blank, it is read again directly from the request
        // parameters.
        if (StringUtils.isBlank(token))
            token = request.getParameter("token");
        // Tokens are never written to the log; only whether one is blank is recorded, with ******
        // standing in for a present value.
        logger.info("/v2/jszwfwModel/returnurl：token：" + (StringUtils.isBlank(request.getParameter("token")) ? "空" : "******"));
        String redirect = AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index";
        logger.info("/v2/jszwfwModel/returnurl：retUrl：" + retUrl);
        if (StringUtils.isNotBlank(retUrl) && retUrl.contains("=")) {
            try {
                redirect = retUrl.substring(retUrl.indexOf("=") + 1);
            } catch (Exception e) {
                logger.error("没有redirect参数", e);
            }
        } else {
            logger.error("retUrl为空");
        }
        logger.info("/v2/jszwfwModel/returnurl：redirect：" + redirect);
        // A blank token aborts with AppException before any call to the portal service.
        if (StringUtils.isAnyBlank(redirect, token)) {
            logger.info("token:" + (StringUtils.isBlank(token) ? "空" : "******") + "。redirect：" + redirect);
            throw new AppException("redirect地址和token不能为空");
        }
        JszwfwUser jszwfwUser = jszwfwService.getJszwfwUserByToken(token);
        // The portal user counts as found only if uuid, cardid, mobile and name are all non-blank.
        // Otherwise AppException is thrown at the end.
        if (jszwfwUser != null && !StringUtils.isAnyBlank(jszwfwUser.getUuid(), jszwfwUser.getCardid(), jszwfwUser.getMobile(), jszwfwUser.getName())) {
            // Usertype "0" logs in through saveAndLogin. Any other usertype is handled as a legal
            // entity and needs a name and creditcode from getLegalByToken.
            if (StringUtils.equals(jszwfwUser.getUsertype(), "0")) {
                Map result = jszwfwService.saveAndLogin(jszwfwUser);
                // Code "0000" means login succeeded, and the transit page then forwards to the
                // redirect. Any other code sends the user to the index page instead of raising an
                // error.
                if (StringUtils.equals("0000", CommonUtil.formatEmptyValue(result.get("code")))) {
                    try {
                        response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/transit?redirect=" + redirect);
                    } catch (IOException e) {
                        logger.error("重定向错误", e);
                    }
                } else {
                    logger.error("未获取到用户信息");
                    try {
                        response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                    } catch (IOException e) {
                        logger.error("重定向错误", e);
                    }
                }
            } else {
                JSONObject legalObj = jszwfwService.getLegalByToken(token);
                if (legalObj != null && !StringUtils.isAnyBlank(legalObj.getString("name"), legalObj.getString("creditcode"))) {
                    Map result = jszwfwService.legalLogin(jszwfwUser, legalObj.getString("name"), legalObj.getString("creditcode"));
                    if (StringUtils.equals("0000", (String)result.get("code"))) {
                        try {
                            response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/transit?redirect=" + redirect);
                        } catch (IOException e) {
                            logger.error("重定向错误", e);
                        }
                    } else if (StringUtils.equals("12004", (String)result.get("code"))) {
                        try {
                            if (StringUtils.isNotBlank(redirect)) {
                                response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/role_select?redirect=" + redirect);
                            } else {
                                response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/role_select?redirect=" + AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                            }
                        } catch (IOException e) {
                            logger.error("重定向错误", e);
                        }
                    } else {
                        logger.error("未获取到用户信息");
                        try {
                            response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                        } catch (IOException e) {
                            logger.error("重定向错误", e);
                        }
                    }
                } else {
                    logger.info("未获取到企业信息");
                    // A legal-entity token with no name or creditcode ends in AppException rather
                    // than a redirect.
                    throw new AppException("未获取到企业信息");
                }
            }
        } else {
            logger.info("未获取到用户信息");
            throw new AppException("未获取到用户信息");
        }
    }

    /**
     * @param request
     * @param response
     * @description 校验accessToken并将对应用户登录
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/yzdddl")
    public void yzdddl(HttpServletRequest request, HttpServletResponse response, String accessToken) {
        if (StringUtils.isBlank(accessToken))
            accessToken = request.getParameter("accessToken");

        // The redirect is always the index page here, so the blank check below in effect tests
        // only accessToken.
        String redirect = AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index";
        logger.info("/v2/jszwfwModel/returnurl：redirect：" + redirect);
        if (StringUtils.isAnyBlank(redirect, accessToken)) {
            logger.info("token:" + (StringUtils.isBlank(accessToken) ? "空" : "******") + "。redirect：" + redirect);
            throw new AppException("redirect地址和accessToken不能为空");
        }
        // Form decoding turns '+' in a query string into a space, so spaces are turned back into
        // '+' before validation. For example, "ab c" is validated as "ab+c".
        Map result = jwtUtils.validAccessToken(accessToken.replace(" ", "+"));
        // A blank userGuid in the validation result throws AppException. A userGuid with no
        // matching user creates no session, but the redirect below still happens.
        String userGuid = CommonUtil.formatEmptyValue(result.get("userGuid"));
        if (StringUtils.isNotBlank(userGuid)) {
            User user = userService.selectByPrimaryKey(userGuid);
            if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                // Stores the logged-in user through userModelService, using the current request
                // and response.
                userModelService.putUserIntoRedis(user, request, response);
            }
        } else {
            throw new AppException("userGuid为空");
        }
        try {
            response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
        } catch (IOException e) {
            logger.error("重定向错误", e);
        }
    }

    /**
     * @param request
     * @param response
     * @description 根据ticket获取token及用户信息后单点登陆
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/zjreturnurl")
    @Rzgl(czlx = "100002", czlxmc = "用户登陆")
    public void zjreturnurl(HttpServletRequest request, HttpServletResponse response, String ticket) {
        logger.info("/v2/jszwfwModel/zjreturnurl-->ticket:" + (StringUtils.isBlank(ticket) ? "空" : "******"));
        if (StringUtils.isBlank(ticket))
            ticket = request.getParameter("ticket");
        String code = null;
        if (StringUtils.isNotBlank(ticket)) {
            // Two-step exchange: the ticket yields a result map, which is passed whole to
            // getZjUserInfoByToken. code always holds the code of the last step reached, so the
            // final check reports where the flow stopped.
            Map result = jszwfwService.getZjTokenByTicket(ticket);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (StringUtils.equals("0000", code)) {
                Map recall = jszwfwService.getZjUserInfoByToken(result);
                code = CommonUtil.formatEmptyValue(recall.get("code"));
                if (StringUtils.equals("0000", code)) {
                    try {
                        response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/transit?redirect=" + AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                    } catch (IOException e) {
                        logger.error("重定向错误", e);
                    }
                } else if (StringUtils.equals("12004", code)) {
                    try {
                        response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/role_select?redirect=" + AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                    } catch (IOException e) {
                        logger.error("重定向错误", e);
                    }
                } else if (StringUtils.equals("12001", code)) {
                    try {
                        response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/register?registerType=organize");
                    } catch (IOException e) {
                        logger.error("跳转注册页面异常：", e);
                    }
                }
            }
        } else {
            logger.info("ticket为空");
        }
        // When no response was committed and the flow did not end with "0000", WwException carries
        // the failing code. That code is null when no ticket was given. A "0000" result whose
        // redirect failed with IOException throws nothing.
        if (!response.isCommitted() && !StringUtils.equals("0000", code)) {
            throw new WwException(code);
        }
    }

    /**
     * @param request
     * @param response
     * @description 根据accessToken获取用户信息后单点登陆
     */
    @ResponseBody
    @RequestMapping(value = "/v2/jszwfwModel/zjdddl")
    public void zjdddl(HttpServletRequest request, HttpServletResponse response,
                       String accessToken, String getUserinfoByTokenUrl) {
        logger.info("/v2/loginModel/zjdddl-->ticket:" + (StringUtils.isBlank(accessToken) ? "空" : "******"));
        if (StringUtils.isBlank(accessToken))
            accessToken = request.getParameter("accessToken");
        if (StringUtils.isBlank(getUserinfoByTokenUrl))
            getUserinfoByTokenUrl = request.getParameter("getUserinfoByTokenUrl");
        String code = null;
        // Both accessToken and getUserinfoByTokenUrl must be non-blank; the service is handed the
        // caller-supplied URL together with the token. The same code-to-page mapping as
        // zjreturnurl follows.
        if (StringUtils.isNoneBlank(accessToken, getUserinfoByTokenUrl)) {
            Map result = jszwfwService.getZjUserInfoByAccessToken(accessToken, getUserinfoByTokenUrl);
            code = CommonUtil.formatEmptyValue(result.get("code"));
            if (StringUtils.equals("0000", code)) {
                try {
                    response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/transit?redirect=" + AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                } catch (IOException e) {
                    logger.error("重定向错误", e);
                }
            } else if (StringUtils.equals("12004", code)) {
                try {
                    response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/role_select?redirect=" + AppConfig.getProperty("register.url") + "/page/v2.1/new_user_index");
                } catch (IOException e) {
                    logger.error("重定向错误", e);
                }
            } else if (StringUtils.equals("12001", code)) {
                try {
                    response.sendRedirect(AppConfig.getProperty("register.url") + "/page/v2.1/register?registerType=organize");
                } catch (IOException e) {
                    logger.error("跳转注册页面异常：", e);
                }
            }
        } else {
            logger.info("accessToken为空");
        }
        // As in zjreturnurl, an uncommitted response without "0000" throws WwException, with a
        // null code when either input was blank.
        if (!response.isCommitted() && !StringUtils.equals("0000", code)) {
            throw new WwException(code);
        }
    }
}
