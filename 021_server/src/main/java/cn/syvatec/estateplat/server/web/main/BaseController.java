package cn.syvatec.estateplat.server.web.main;

import cn.syvatec.estateplat.server.core.service.BdcZdGlService;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * WebController基类 of the registration server: the addresses each page reads (its own bdcdjUrl = server.url, the
 * report service's reportUrl, the platform's platformUrl, the file centre's fileCenterUrl), dates as yyyy-MM-dd, the
 * signed-in user and the platform's users, the dictionaries (bdcZdGlService).
 */
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    protected SysUserService sysUserService;
    @Autowired
    protected BdcZdGlService bdcZdGlService;

    protected String bdcdjUrl;
    protected String reportUrl;
    protected String platformUrl;
    protected String fileCenterUrl;

    @ModelAttribute
    public void setReqAndRes(HttpServletRequest request) {
        bdcdjUrl = AppConfig.getProperty("server.url");
        request.setAttribute("bdcdjUrl", bdcdjUrl);
        reportUrl = AppConfig.getProperty("report.url");
        request.setAttribute("reportUrl", reportUrl);
        platformUrl = AppConfig.getProperty("platform.url");
        request.setAttribute("platformUrl", platformUrl);
        fileCenterUrl = AppConfig.getFileCenterUrl();
        request.setAttribute("fileCenterUrl", fileCenterUrl);
    }

    /**
     * 日期类型属性编辑器
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setLenient(true);
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    protected final String getUserName() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        return userInfo != null ? userInfo.getUsername() : null;
    }

    /**
     * The region code of the signed-in user's unit without its trailing zeros (320500: 3205), to match codes by prefix.
     */
    protected final String getWhereXzqdm() {
        return StringUtils.stripEnd(sysUserService.getUserRegionCode(getUserId()), "0");
    }

    protected final String getUserId() {
        return SessionUtil.getCurrentUserId();
    }

    protected final UserInfo getCurrentUser() {
        return SessionUtil.getCurrentUser();
    }

    /**
     * All users of the platform.
     */
    protected final List<PfUserVo> getAllUsers() {
        return sysUserService.getAllUsers();
    }
}
