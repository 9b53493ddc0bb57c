/*
 * Supplies the online-application query page and the role and user lookups behind it, all read
 * from JSON configuration through ReadXmlProps. initQury fills the Spring Model with the tools
 * section of the query config and the application types from gxYcslZdGlService. getRoles turns an
 * application type into role entries through the comma-separated roleid of its sqlx entry, while
 * getUsers and getUserIdListByRoleid filter the user section by one roleid. The class keeps no
 * copy of the config; each call asks ReadXmlProps for its section again.
 */
package cn.syvatec.estateplat.currency.service.impl.hlw;

import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.service.GxYcslZdGlService;
import cn.syvatec.estateplat.currency.service.hlw.QueryWwsqService;
import cn.syvatec.estateplat.currency.util.CommonUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

/**
 * 查询网上申请实现类
 */
@Service
public class QueryWwsqServiceImpl implements QueryWwsqService {

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private GxYcslZdGlService gxYcslZdGlService;
    
    /**
     * PZDZ and its TOOLS section feed the query page's tool list; PZDZ_HLWROLE holds the sqlx,
     * role and user sections read by the lookups below.
     */
    final static String PZDZ = "pz/wwsqQueryConfig.json";
    final static String TOOLS = "tools";

    final static String PZDZ_HLWROLE = "pz/hlwRoleConfig.json";
    /**
     * 初始化查询
     * @param model
     */
    public void initQury (Model model) {
        // The tools config goes to the view as a JSON string, while sqlxList goes as the raw list.
        // Either attribute is left off the model when its list is empty, so the page must cope
        // with its absence.
        List<Config> toolsPzList = ReadXmlProps.getConfig(PZDZ,TOOLS);
        if(CollectionUtils.isNotEmpty(toolsPzList)) {
            model.addAttribute("toolsPzList", JSON.toJSONString(toolsPzList));
        }
        List<Map> sqlxList = gxYcslZdGlService.getZdSqlxList();
        if(CollectionUtils.isNotEmpty(sqlxList)) {
            model.addAttribute("sqlxList", sqlxList);
        }
    }
    
    /**
     * 根据申请业务获取角色
     * @param sqlx
     * @return
     */
    public List getRoles(String sqlx) {
        // Returns null for a blank sqlx or when the config has no sqlx entries; otherwise it
        // returns a list, which is empty when nothing matches.
        if (StringUtils.isNotBlank(sqlx)) {
            List<Map> resultList = new ArrayList<>();
            List<Map> sqlxList = ReadXmlProps.getJsPzByType(PZDZ_HLWROLE, "sqlx");
            if (CollectionUtils.isNotEmpty(sqlxList)) {
                for (Map map : sqlxList) {
                    String pzSqlx = CommonUtil.ternaryOperator(map.get("sqlx"));
                    // Every sqlx entry that matches the type adds its roles, so a type listed
                    // twice can return the same role twice. Example: an entry with roleid "r1,r2"
                    // and role entries r1, r2 and r3 yields the r1 and r2 role maps, in the role
                    // section's order.
                    if (StringUtils.equals(sqlx, pzSqlx)) {
                        String roleids = CommonUtil.ternaryOperator(map.get("roleid"));
                        if (StringUtils.isNotBlank(roleids)) {
                            String[] roleIdArr = StringUtils.split(roleids, ",");
                            List<Map> roleList = ReadXmlProps.getJsPzByType(PZDZ_HLWROLE, "role");
                            for (Map roleMap : roleList) {
                                String roleid = CommonUtil.ternaryOperator(roleMap.get("roleid"));
                                if (CommonUtil.indexOfStrs(roleIdArr,roleid)) {
                                    resultList.add(roleMap);
                                }
                            }
                        }
                    }
                }
                return resultList;
            }
        }
        return null;
    }

    /**
     * 根据角色获取用户
     * @param roleid
     * @return
     */
    public Object getUsers(String roleid) {
        // Follows the same null rules as getRoles: null for a blank roleid or an empty user
        // section, otherwise the matching user entries as whole maps.
        if (StringUtils.isNotBlank(roleid)) {
            List<Map> resultList = new ArrayList<>();
            List<Map> userList = ReadXmlProps.getJsPzByType(PZDZ_HLWROLE, "user");
            if (CollectionUtils.isNotEmpty(userList)) {
                for (Map map : userList) {
                    String pzRoleid = CommonUtil.ternaryOperator(map.get("roleid"));
                    if (StringUtils.equals(roleid, pzRoleid)) {
                        resultList.add(map);
                    }
                }
                return resultList;
            }
        }
        return null;
    }

    /**
     * 根据角色ID获取 用户ID列表
     * @param roleid
     * @return
     */
    public List<String> getUserIdListByRoleid(String roleid) {
        // Applies the same filter as getUsers, but keeps only each match's userid value, converted
        // by CommonUtil.ternaryOperator.
        if (StringUtils.isNotBlank(roleid)) {
            List<String> resultList = new ArrayList<>();
            List<Map> userList = ReadXmlProps.getJsPzByType(PZDZ_HLWROLE, "user");
            if (CollectionUtils.isNotEmpty(userList)) {
                for (Map map : userList) {
                    String pzRoleid = CommonUtil.ternaryOperator(map.get("roleid"));
                    if (StringUtils.equals(roleid, pzRoleid)) {
                        resultList.add(CommonUtil.ternaryOperator(map.get("userid")));
                    }
                }
                return resultList;
            }
        }
        return null;
    }
}
