package cn.syvatec.estateplat.form.web.common;

import cn.syvatec.estateplat.form.core.service.BdcZdGlService;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * The forms' WebController基类: the settings each request reads (the unit code dwdm, the addresses of this part
 * form.url, of the registration server server.url, of the report server report.url and of the queries
 * analysis.url), dates as yyyy-MM-dd and the
 * signed-in user; the dictionaries (bdcZdGlService) that its forms read.
 */
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    protected SysUserService sysUserService;
    @Autowired
    protected BdcZdGlService bdcZdGlService;

    protected String dwdm;
    protected String formUrl;
    protected String serverUrl;
    protected String reportUrl;
    protected String analysisUrl;
    /** whether the receipt brings the registration data (登记数据带出定制), the seizure data (查封数据带出定制) */
    protected String isDjsjd;
    protected String isCfsjd;

    @ModelAttribute
    public void setReqAndRes(HttpServletRequest request) {
        dwdm = AppConfig.getProperty("dwdm");
        formUrl = AppConfig.getProperty("form.url");
        serverUrl = AppConfig.getProperty("server.url");
        reportUrl = AppConfig.getProperty("report.url");
        analysisUrl = AppConfig.getProperty("analysis.url");
        isDjsjd = AppConfig.getProperty("isDjsjd");
        isCfsjd = AppConfig.getProperty("isCfsjd");
        request.setAttribute("dwdm", dwdm);
        request.setAttribute("formUrl", formUrl);
        request.setAttribute("serverUrl", serverUrl);
        request.setAttribute("reportUrl", reportUrl);
    }

    @InitBinder
    public void initBinder(WebDataBinder binder) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setLenient(true);
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    protected String getUserName() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        return userInfo != null ? userInfo.getUsername() : null;
    }

    protected String getUserId() {
        return SessionUtil.getCurrentUserId();
    }

    /**
     * The name of the user with the id userId, null for an unknown one.
     */
    protected String getUserNameById(String userId) {
        PfUserVo pfUserVo = StringUtils.isNotBlank(userId) ? sysUserService.getUserVo(userId) : null;
        return pfUserVo != null ? pfUserVo.getUserName() : null;
    }
}
