package cn.syvatec.estateplat.chpc.client.web.common;

import cn.syvatec.estateplat.chpc.client.service.FreeMarkConfigService;
import cn.syvatec.estateplat.chpc.client.utils.PublicUtil;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * WebController基类: the settings each request reads (the client's own address chpc-client.url, the contract
 * service's chpc.url and the unit code dwdm), dates as yyyy-MM-dd with or without HH:mm:ss, the signed-in user,
 * the pages a role may see and the template path for the unit code.
 */
@Controller
public abstract class BaseController {

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    protected String chpcClientUrl;
    protected String chpcUrl;
    protected String dwdm;
    protected String fileCenterUrl;

    @ModelAttribute
    public void setReqAndRes(HttpServletRequest request) {
        chpcClientUrl = AppConfig.getProperty("chpc-client.url");
        request.setAttribute("chpcClientUrl", chpcClientUrl);
        chpcUrl = AppConfig.getProperty("chpc.url");
        request.setAttribute("chpcUrl", chpcUrl);
        dwdm = AppConfig.getProperty("dwdm");
        request.setAttribute("dwdm", dwdm);
        fileCenterUrl = AppConfig.getProperty("fileCenter.url");
        request.setAttribute("fileCenterUrl", fileCenterUrl);
    }

    /**
     * 日期类型属性编辑器
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd") {
            @Override
            public Date parse(String text) throws ParseException {
                return DateUtils.parseDate(text, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            }
        };
        dateFormat.setLenient(true);
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }

    protected final String getUserName() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        return userInfo != null ? userInfo.getUsername() : null;
    }

    protected final String getUserId() {
        return SessionUtil.getCurrentUserId();
    }

    protected final boolean isAdmin() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        return userInfo != null && userInfo.isAdmin();
    }

    /**
     * The audit states (审核状态) that the request's parameter zts names (comma-separated), null without it.
     */
    protected final List<String> getZts(HttpServletRequest request) {
        String zts = request.getParameter("zts");
        return StringUtils.isBlank(zts) ? null : Arrays.asList(zts.split(","));
    }

    /**
     * The fields of the record of the table tableName as a map (field name to value), which the form checks.
     */
    protected final Map<String, Object> testReflect(Object model, String tableName) throws IllegalAccessException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Field field : model.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                map.put(field.getName(), field.get(model));
            }
        }
        return map;
    }

    /**
     * 获取模板路径
     */
    protected final String getPath(String path) {
        return freeMarkConfigService.getPath(path, dwdm, "ftl");
    }

    /**
     * Puts under the name roleKey whether the signed-in user has one of the roles that the setting roleKey
     * lists (comma-separated role names).
     */
    protected final void addShowRole(Model model, String roleKey) {
        boolean show = false;
        String roles = AppConfig.getProperty(roleKey);
        List<PfRoleVo> lstRole = PublicUtil.getRoleList();
        if (StringUtils.isNotBlank(roles) && lstRole != null) {
            List<String> roleList = Arrays.asList(roles.split(","));
            for (PfRoleVo pfRole : lstRole) {
                if (roleList.contains(pfRole.getRoleName())) {
                    show = true;
                    break;
                }
            }
        }
        model.addAttribute(roleKey, show);
    }
}
