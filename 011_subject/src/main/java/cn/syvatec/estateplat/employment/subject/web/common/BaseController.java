/*
 * Base for this module's web controllers. Before each handler runs, it writes a frame-restricting
 * header and copies configured URLs, the version and the dwdm code into both instance fields and
 * request attributes. It also binds Date parameters from yyyy-MM-dd text. Subclasses resolve view
 * templates with getPath, which reads the dwdm field set by that per-request step. They look up
 * the current user's function permissions for a menu with getCurrentAuthorList, which rebuilds a
 * quoted role-id list from the user's roles when the session holds none.
 */
package cn.syvatec.estateplat.employment.subject.web.common;

import cn.syvatec.estateplat.employment.subject.core.support.freemarker.FreeMarkConfigService;

import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysAuthorService;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfPartitionInfoVo;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.propertyeditors.CustomDateEditor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;

/**
 * WebController基类
 */
@Controller
public class BaseController {

    @Resource
    protected SysAuthorService sysAuthorService;
    @Autowired
    private SysUserService sysUserService;
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    protected final String RESULT = "result";

    /**
     * Paging defaults: ten rows per page and a page number counted from 1.
     */
    public int pageSize = 10;
    public int currentPage = 1;

    protected String platformUrl;
    protected String esUrl;
    protected String fileCenterUrl;
    protected String reportUrl;
    protected String portalUrl;
    protected String sysVersion;
    protected String dwdm;


    @ModelAttribute
    public void setReqAndRes(HttpServletRequest request, HttpServletResponse response) {
        // SAMEORIGIN lets browsers show these pages in a frame only when the framing page has the
        // same origin.
        response.setHeader("X-Frame-Options", "SAMEORIGIN");
        platformUrl = AppConfig.getProperty("platform.url");
        request.setAttribute("platformUrl", platformUrl);
        fileCenterUrl = AppConfig.getProperty("fileCenter.url");
        request.setAttribute("fileCenterUrl", fileCenterUrl);
        reportUrl = AppConfig.getProperty("report.url");
        request.setAttribute("reportUrl", reportUrl);
        portalUrl = AppConfig.getProperty("portal.url");
        request.setAttribute("portalUrl", portalUrl);
        esUrl = AppConfig.getProperty("es.url");
        request.setAttribute("esUrl", esUrl);
        sysVersion = AppConfig.getProperty("sys.version");
        request.setAttribute("sysVersion", sysVersion);
        dwdm = AppConfig.getProperty("dwdm");
        request.setAttribute("dwdm", dwdm);

    }

    /**
     * 日期类型属性编辑器
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Lenient parsing rolls out-of-range parts over, so a month of 13 moves into the next
        // year. The true flag in the editor binds an empty parameter as null instead of failing.
        dateFormat.setLenient(true);
        binder.registerCustomEditor(Date.class, new CustomDateEditor(dateFormat, true));
    }


    /**
     * 根据rid，判断当前菜单用户所具有的功能权限列表
     *
     * @param rid 菜单主键
     * @return List<PfPartitionInfoVo> 用户在rid菜单下的功能权限
     */
    public List<PfPartitionInfoVo> getCurrentAuthorList(String rid) {
        // Stays null, not an empty list, when rid is blank or no user is in the session.
        List<PfPartitionInfoVo> list = null;
        UserInfo info = SessionUtil.getCurrentUser();
        if (StringUtils.isNotBlank(rid) && info != null) {
            String roleIds = info.getRoleIds();

            // When the session holds no role ids, they are rebuilt as a quoted list. For roles a,b
            // the loop yields a','b',', the substring drops the trailing three characters to give
            // a','b, and the outer quotes make 'a','b'. A single role r becomes 'r', and a user
            // with no roles becomes ''.
            if (StringUtils.isBlank(roleIds)) {
                String roleIdsStr = getRoleIdsByUser(info.getId());
                if (roleIdsStr.contains(",")) {
                    String[] roleIdsArr = roleIdsStr.split(",");
                    roleIdsStr = "";
                    for (String roleid : roleIdsArr) {
                        roleIdsStr += roleid + "','";
                    }
                    roleIdsStr = roleIdsStr.substring(0, roleIdsStr.length() - 3);
                }
                roleIds = "'" + roleIdsStr + "'";
            }
            // Removes every "r:" occurrence, so "r:123" becomes "123". replaceAll treats "r:" as a
            // regular expression, but it contains no special characters.
            if (rid.indexOf("r:") > -1) {
                rid = rid.replaceAll("r:", "");
            }
            list = sysAuthorService.getSystemResrouceFunAuthorList(roleIds, rid);
        }
        return list;
    }

    /**
     * Joins role ids with commas in list order, so roles a and b give "a,b". It returns an empty
     * string for a null or empty list. While the joined string is still blank, a role is assigned
     * rather than appended, so a blank leading id is replaced by the next one.
     */
    public String getRoleIdsByUser(String userId) {
        List<PfRoleVo> roleVoList = sysUserService.getRoleListByUser(userId);
        String roleIds = "";
        if (roleVoList != null && roleVoList.size() > 0) {
            for (PfRoleVo pfRoleVo : roleVoList) {
                if (StringUtils.isBlank(roleIds)) {
                    roleIds = pfRoleVo.getRoleId();
                } else {
                    roleIds += "," + pfRoleVo.getRoleId();
                }
            }
        }
        return roleIds;
    }

    /**
     * Returns null when no user is in the session.
     */
    protected final String getUserName() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (userInfo != null)
            return userInfo.getUsername();
        return null;
    }

    /**
     * 获取模板路径
     */
    protected final String getPath(String path) {
        // Uses the dwdm value stored by setReqAndRes for this request, so the same path can
        // resolve to different templates under different dwdm settings.
        return freeMarkConfigService.getPath(path, dwdm, "ftl");
    }
}
