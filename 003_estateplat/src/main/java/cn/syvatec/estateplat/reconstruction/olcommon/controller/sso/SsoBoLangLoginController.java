/*
 * Handles the single sign-on callback. It gathers token, PlatType and Network, then picks either
 * the default or the LAN pair of base URLs. It asks SsoBoLangLoginService to save the user and log
 * them in, and then redirects the browser. On success a "wx" client goes to the wechat URL and any
 * other client goes to the transit page, which is given the home page as its redirect target; on
 * failure the browser goes straight to the home page. The method returns void on a plain
 * @Controller, so redirects are its only output.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.controller.sso;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.sso.SsoBoLangLoginService;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/api")
@Controller
public class SsoBoLangLoginController {
    public static final Logger logger = LoggerFactory.getLogger(SsoBoLangLoginController.class);

    /**
     * Appended to whichever register base URL is chosen, so the same path serves both the default
     * and the LAN network.
     */
    public static final String HOME_PAGE = "/page/v2.1/new_user_index";
    /**
     * These base URLs are static final fields read from AppConfig once, when the class is
     * initialised, so later property changes are not seen here.
     */
    private static final String REGISTER_URL = AppConfig.getProperty("register.url");
    private static final String LAN_REGISTER_URL = AppConfig.getProperty("lan.register.url");

    private static final String WECHAT_URL = AppConfig.getProperty("kunshan.wechat.url");
    private static final String LAN_WECHAT_URL = AppConfig.getProperty("kunshan.lan.wechat.url");

    @Autowired
    SsoBoLangLoginService ssoBoLangLoginService;

    /**
     * SSO用户单点登录回调接口
     * @param request
     * @param response
     * @param token token
     * @param PlatType 客户端类型
     * @param Network 网络类型
     */
    @Rzgl(czlx = "100002",czlxmc ="用户登陆")
    @RequestMapping("/v2/ssoBoLangLoginModel/loginCallBack")
    public void ksdddl(HttpServletRequest request, HttpServletResponse response, String token,String PlatType,String Network) {
        logger.info("进入方法/v2/ssoBoLangLoginModel/loginCallBack,token:{},PlatType:{},Network:{}",token,PlatType,Network);
        // Each value falls back to the raw request parameter of the same name when the bound
        // argument is blank.
        if(StringUtils.isBlank(token)){
            token = request.getParameter("token");
        }
        if(StringUtils.isBlank(PlatType)){
            PlatType = request.getParameter("PlatType");
        }
        if(StringUtils.isBlank(Network)){
            Network = request.getParameter("Network");
        }

        String registerUrl = REGISTER_URL;
        String wechaturl = WECHAT_URL;
        // Only the exact, case-sensitive value "lan" switches both URLs together, unlike the
        // PlatType check below, which ignores case.
        if(StringUtils.equals(Network,"lan")){
            registerUrl = LAN_REGISTER_URL;
            wechaturl = LAN_WECHAT_URL;
        }

        // Example: with register base "R", redirect is "R/page/v2.1/new_user_index". A successful
        // non-wx client is then sent to "R/page/v2.1/transit?redirect=R/page/v2.1/new_user_index".
        String redirect = registerUrl + HOME_PAGE;
        //注册用户信息
        Map resultMap = ssoBoLangLoginService.saveBoLangUserAndLogin(request, response,token);
        // Success means only a code equal to "0000" after CommonUtil.formatEmptyValue; anything
        // else, including a missing code, takes the failure branch.
        if (StringUtils.equals("0000",CommonUtil.formatEmptyValue(resultMap.get("code")))) {
            try {
                if(StringUtils.equalsIgnoreCase("wx",PlatType)){
                    response.sendRedirect(wechaturl);
                }else{
                    response.sendRedirect(registerUrl+"/page/v2.1/transit?redirect="+redirect);
                }
            } catch (IOException e) {
                // The IOException is logged and not rethrown, so the callback ends with no other
                // response written.
                logger.error("重定向错误",e);
            }
        }else{
            logger.error("未获取到用户信息");
            try {
                // On failure the browser skips the transit page and the wechat URL and goes
                // straight to the home page, even for a "wx" client.
                response.sendRedirect(redirect);
            } catch (IOException e) {
                logger.error("重定向错误",e);
            }
        }
    }
}
