/*
 * Shared base for the analysis controllers. It reads the session user's id and name, looks up that
 * user's region code and turns it into a shorter region prefix used to filter queries. The session
 * user id goes to sysUserService, which returns the region code that getWhereXzqdm trims. The
 * class also holds static lookup tables for query-item labels and quarter months, and fetches
 * workflow instances through a service bean looked up by name.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.model.BdcCxlxConfig;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfRoleVo;
import com.alnerex.plat.vo.PfUserVo;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.spring.Container;
import com.alnerex.web.SessionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;

public class  BaseController {
    @Autowired
    protected SysUserService sysUserService;
    @Autowired
    protected SqlSessionFactory session;

    /**
     * Maps each query-item type key to its display label. It is filled once in the static block
     * and shared by every subclass instance.
     */
    protected static final Map<String, String> CXITEMS = new HashMap();

    /**
     * Maps a quarter number, given as a string, to its three two-digit months. For example, "2"
     * gives {"04","05","06"}; any key other than "1" to "4" gives null.
     */
    protected static final Map<String, String[]> QUARTER_MONTH;

    /**
     * Loaded from ReadXmlProps each time a controller instance is created, not once for the class.
     */
    protected List<BdcCxlxConfig> bdcCxlxList = ReadXmlProps.getBzCxgnList();
    static {
        CXITEMS.put("query", "查询条件");
        CXITEMS.put("button", "查询按钮");
        CXITEMS.put("checkBox", "查询勾选框");
        CXITEMS.put("toolBar", "工具栏按钮");
        CXITEMS.put("toolChB", "工具栏勾选框");

        QUARTER_MONTH = new HashMap<>();
        QUARTER_MONTH.put("1", new String[]{"01", "02", "03"});
        QUARTER_MONTH.put("2", new String[]{"04", "05", "06"});
        QUARTER_MONTH.put("3", new String[]{"07", "08", "09"});
        QUARTER_MONTH.put("4", new String[]{"10", "11", "12"});
    }

    //查询区属单位，去掉末尾的所有0
    protected final String getWhereXzqdm(){
        String userDwdm = getCurrentUserDwdm();
        if(StringUtils.isNotBlank(userDwdm)) {
            // Removes trailing zeros one at a time, so "320500" becomes "3205". An all-zero code
            // such as "000" ends as an empty string, and a null or blank code is returned
            // unchanged.
            while (StringUtils.isNotBlank(userDwdm) && userDwdm.endsWith("0")) {
                userDwdm = userDwdm.substring(0, userDwdm.length() - 1);
            }
        }
        return userDwdm;

    }

    /**
     * 获取用户单位代码
     *
     */
    protected final String getCurrentUserDwdm() {
        // When no user is logged in, getUserId returns null and that null is passed on to the user
        // service.
        return sysUserService.getUserRegionCode(getUserId());
    }

    /**
     * 获取当前用户的ID
     *
     * @return
     */
    protected final String getUserId() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if (userInfo != null) {
            return userInfo.getId();
        } else {
            return null;
        }
    }

    /**
     * 获取流程信息
     * @param proid
     * @return
     */
    protected final PfWorkFlowInstanceVo getWorkFlowInstance(String proid){
        // The workflow service is fetched from the container by bean name on every call instead of
        // being injected.
        SysWorkFlowInstanceService workFlowDAO = (SysWorkFlowInstanceService) Container.getBean("SysWorkFlowInstanceService");
        PfWorkFlowInstanceVo wi = workFlowDAO.getWorkflowInstanceByProId(proid);
        return wi;
    }

    /**
     * 获取流程信息
     * @param wiid
     * @return
     */
    protected final PfWorkFlowInstanceVo getWorkFlowInstanceByWiid(String wiid){
        SysWorkFlowInstanceService workFlowDAO = (SysWorkFlowInstanceService) Container.getBean("SysWorkFlowInstanceService");
        PfWorkFlowInstanceVo wi = workFlowDAO.getWorkflowInstance(wiid);
        return wi;
    }

    /**
     * 获取当前用户的姓名
     *
     * @return
     */
    protected final String getUserName() {
        UserInfo userInfo = SessionUtil.getCurrentUser();
        if  (userInfo != null) {
            return userInfo.getUsername();
        } else {
            return null;
        }
    }

    protected final String getUserNameById(String id) {
        // Unlike getUserName, an unknown id gives an empty string here instead of null.
        PfUserVo userVo = sysUserService.getUserVo(id);
        if (userVo != null) {
            return userVo.getUserName();
        } else {
            return "";
        }
    }
    /**获取用户的岗位角色*/
    public List<PfRoleVo> getRoleListByUser(String userId){
        return sysUserService.getRoleListByUser(userId);
    }

    /**
     * Handles exceptions thrown by request methods of subclass controllers by returning only the
     * exception message, which can be null.
     */
    @ExceptionHandler
    public String handleException(Exception ex) {
        String resultMsg = ex.getMessage();
        return resultMsg;
    }

}
