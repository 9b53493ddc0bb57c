/*
 * Gives every controller that extends it the same set of request attributes. setReqAndRes is a
 * @ModelAttribute method, so Spring MVC runs it before each handler method of a subclass. It fills
 * sysVersion, userName, isShowSy and basePath both as protected fields and as request attributes
 * of the same names, so handlers and views can read them.
 */
package cn.syvatec.estateplat.bank.web;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;

@Controller
public abstract class BaseController {

    protected String sysVersion;
    protected String isShowSy;
    protected String basePath;
    protected String userName;

    @ModelAttribute
    public void setReqAndRes(HttpServletRequest request, HttpServletResponse response) {

        //版本号
        sysVersion = StringUtils.isBlank(AppConfig.getProperty("sys.version")) ? "" : AppConfig.getProperty("sys.version");
        // A blank or missing sys.version property becomes an empty string, so the attribute is
        // never null.
        request.setAttribute("sysVersion", sysVersion);

        // When the session has no current user, userName and the request attribute stay null, so
        // views must allow for a null name.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        String currentUserName = null;
        if(userInfo != null) {
            currentUserName = userInfo.getUsername();
        }
        userName = currentUserName;
        request.setAttribute("userName",currentUserName);

        // Like sysVersion, a blank bank.showSy property is turned into an empty string.
        isShowSy = StringUtils.isBlank(AppConfig.getProperty("bank.showSy")) ? "" : AppConfig.getProperty("bank.showSy");
        request.setAttribute("isShowSy",isShowSy);
        basePath = request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath();
        request.setAttribute("basePath",basePath);
    }

}
