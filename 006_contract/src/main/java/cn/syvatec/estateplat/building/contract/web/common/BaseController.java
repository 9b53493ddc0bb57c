/*
 * Base class for this part's Spring MVC controllers. Before each handler runs, setReqAndRes copies
 * two AppConfig settings into protected fields and request attributes. initBinder binds Date
 * parameters from yyyy-MM-dd text, and getPath looks up a template path by the dwdm read for the
 * request.
 */
package cn.syvatec.estateplat.building.contract.web.common;

import cn.syvatec.estateplat.building.contract.core.service.FreeMarkConfigService;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * WebController基类: the settings each request reads (the part's own address building-contract.url and the
 * unit code dwdm), dates as yyyy-MM-dd, the signed-in user and the template path for the unit code.
 */
@Controller
public abstract class BaseController {

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    protected String buildingContractUrl;
    protected String dwdm;

    @ModelAttribute
    public void setReqAndRes(HttpServletRequest request) {
        buildingContractUrl = AppConfig.getProperty("building-contract.url");
        request.setAttribute("buildingContractUrl", buildingContractUrl);
        dwdm = AppConfig.getProperty("dwdm");
        request.setAttribute("dwdm", dwdm);
    }

    /**
     * 日期类型属性编辑器
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Lenient parsing rolls out-of-range parts over, so a month of 13 becomes January of the
        // following year instead of failing.
        dateFormat.setLenient(true);
        // true lets an empty value bind as null instead of raising a binding error.
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    protected final String getUserName() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // null when no user is signed in.
        return userInfo != null ? userInfo.getUsername() : null;
    }

    protected final String getUserId() {
        return SessionUtil.getCurrentUserId();
    }

    /**
     * 获取模板路径
     */
    protected final String getPath(String path) {
        return freeMarkConfigService.getPath(path, dwdm, "ftl");
    }
}
