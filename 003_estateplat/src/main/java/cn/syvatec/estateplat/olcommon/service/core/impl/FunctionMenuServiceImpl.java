/*
 * Reads and maintains role-scoped function menus, process step trees, role-resource grants,
 * data-scope records and "ztfw" menu groups, delegating storage to FunctionMenuDao, ResourceDao
 * and EntityMapper and checks to the role, resource and dictionary services. Many public methods
 * change the caller's map in place, adding and removing keys such as areaType, isCommon, parent,
 * parentId, groupBy, stepId and role between DAO calls, so filters set for one query carry into
 * the next. Check methods return string codes, and saveAuthorizeMenuScope writes only when its
 * check returns "0000". Saving a role's menus first deletes its menu rows and resources, then
 * re-adds common resources and one grant per resource linked to each saved menu.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.dao.FunctionMenuDao;
import cn.syvatec.estateplat.olcommon.dao.ResourceDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyFunctionMenu;
import cn.syvatec.estateplat.olcommon.entity.GxYyMenu;
import cn.syvatec.estateplat.olcommon.entity.GxYyMenuResource;
import cn.syvatec.estateplat.olcommon.entity.GxYyProcess;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.GxYyZtfw;
import cn.syvatec.estateplat.olcommon.entity.GxYyZtfwMenuRel;
import cn.syvatec.estateplat.olcommon.entity.ZtfwEntity;
import cn.syvatec.estateplat.olcommon.service.business.SmrxModelService;
import cn.syvatec.estateplat.olcommon.service.core.DasqService;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyResource;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FunctionMenuServiceImpl implements FunctionMenuService{
    Logger logger = Logger.getLogger(FunctionMenuServiceImpl.class);
    @Autowired
    FunctionMenuDao functionMenuDao;
    @Autowired
    RoleService roleService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    ZdService zdService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    DasqService dasqService;
    @Autowired
    SmrxModelService smrxModelService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    ResourceDao resourceDao;
    /**
     * These five substrings are used only by queryZtfwByRole: a menu whose href contains any of
     * them is kept for every role, without a resource check.
     */
    private final String COMMON_SQLXDM = "27637";
    private final String HTTP = "http:";
    private final String HTTPS = "https:";
    private final String HTTP_UPPERCASE = "HTTP:";
    private final String HTTPS_UPPERCASE = "HTTPS:";

    /**
     * 获取前台角色默认登录成功菜单
     *
     * @param map
     * @return Map
     */
    @Override
    public Map queryWebFunctionMenuByMap(Map map) {
        // The same map is queried four times with only areaType and isCommon changed, so the
        // caller's map ends with areaType "2" and isCommon "1" still set.
        Map result = new HashMap();
        map.put("areaType", "1");  //查询顶部功能菜单
        map.put("isCommon", "0");  //查询常用功能菜单
        result.put("topOften", functionMenuDao.queryFunctionMenuByMap(map));
        map.put("isCommon", "1");   //查询不常用功能菜单
        result.put("topNotOften", functionMenuDao.queryFunctionMenuByMap(map));
        map.put("areaType", "2");   //查询左侧功能菜单
        map.put("isCommon", "0");  //查询常用功能菜单
        result.put("leftOften", functionMenuDao.queryFunctionMenuByMap(map));
        map.put("isCommon", "1");   //查询不常用功能菜单
        result.put("leftNotOften", functionMenuDao.queryFunctionMenuByMap(map));
        return result;
    }

    /**
     * 查询事项生成菜单树结构
     *
     * @param map
     * @return Map
     */
    @Override
    public Map getWebRoleFunctionSqlxMenu(Map map) {
        Map result = new HashMap();
        // The "parent" key applies only to this first query; setNextFunctionMenu removes it before
        // querying any children.
        map.put("parent", "parent");
        List<GxYyFunctionMenu> gxYyFunctionMenuList = functionMenuDao.queryFunctionMenuByMap(map);
        // Fills in the whole subtree in place, so the list placed in the result already holds
        // every level.
        setNextFunctionMenu(map, gxYyFunctionMenuList);
        result.put("result", gxYyFunctionMenuList);
        return result;
    }

    /**
     * Depth-first recursion over one shared map. The parentId key is overwritten before each child
     * query, so a sibling never sees a deeper level's value. Example: root A with child B, and B
     * with no children: parentId=A returns [B], the recursion runs parentId=B, gets an empty list
     * and sets B.next to it, and then A.next=[B]. Recursion stops on a level whose query returns
     * an empty list.
     */
    private void setNextFunctionMenu(Map map, List<GxYyFunctionMenu> gxYyFunctionMenuList) {
        if (CollectionUtils.isNotEmpty(gxYyFunctionMenuList)) {
            // Runs again on every recursive call; only the first removal has an effect.
            map.remove("parent");
            for (GxYyFunctionMenu gxYyFunctionMenu : gxYyFunctionMenuList) {
                String functionId = gxYyFunctionMenu.getFunctionMenuId();
                if (StringUtils.isNotBlank(functionId)) {
                    map.put("parentId", functionId);
                    List<GxYyFunctionMenu> sqlxList = functionMenuDao.queryFunctionMenuByMap(map);
                    if (CollectionUtils.isNotEmpty(sqlxList))
                        setNextFunctionMenu(map, sqlxList);
                    // setNext is called even when the query found nothing, so leaf nodes get
                    // whatever the DAO returned (empty or null) rather than keeping their previous
                    // value.
                    gxYyFunctionMenu.setNext(sqlxList);
                }
            }
        }
    }

    /**
     * 查询事项流程生成菜单树结构
     *
     * @param map
     * @return
     */
    @Override
    public Map getSqlxProcessHead(Map map) {
        Map result = new HashMap();
        HashMap hashMap = new HashMap();
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        // A non-blank role is replaced by its belong-role when roleDao returns one with a
        // non-blank value, except for the two listed sqlx values, which keep the role as given.
        if(StringUtils.isNotBlank(role) && !StringUtils.equals("641439", CommonUtil.formatEmptyValue(map.get("sqlx"))) && !StringUtils.equals("20004025", CommonUtil.formatEmptyValue(map.get("sqlx")))){
             GxYyBelongRoleRel gxYyBelongRoleRel = roleDao.queryBelongRole(role);
             if(gxYyBelongRoleRel!=null && StringUtils.isNotBlank(gxYyBelongRoleRel.getBelongRole())){
                 map.put("role",gxYyBelongRoleRel.getBelongRole());
             }
        }
        // hashMap keeps the possibly mapped role for the filtering step below. The role is then
        // removed so that the head query is not filtered by role by default.
        hashMap.put("role", map.get("role"));
        map.remove("role");
        map.put("parent", "parent");
        GxYyProcess gxYyProcess = new GxYyProcess();

        // Only for these three sqlx values is the role filter put back into the head query.
        if (StringUtils.equals("90004009", CommonUtil.formatEmptyValue(map.get("sqlx"))) || StringUtils.equals("641439", CommonUtil.formatEmptyValue(map.get("sqlx"))) ||StringUtils.equals("20004025", CommonUtil.formatEmptyValue(map.get("sqlx"))) )
            map.put("role", hashMap.get("role"));
        // Role "1" is never sent as a filter, even for the three sqlx values above.
        if (StringUtils.equals(String.valueOf(1), CommonUtil.formatEmptyValue(map.get("role")))) {
            map.remove("role");
        }
        List<GxYyProcess> gxYyProcesses = functionMenuDao.getSqlxProcessHead(map);
        // Fallback for type "4" when nothing is found: the query is retried as type "0" with
        // sfjxbjbz "1". Both keys stay in the map, so the step queries below use them too.
        if(CollectionUtils.isEmpty(gxYyProcesses) && StringUtils.equals("4",CommonUtil.formatEmptyValue(map.get("type")))){
            map.put("type","0");
            map.put("sfjxbjbz","1");
            gxYyProcesses = functionMenuDao.getSqlxProcessHead(map);
        }
        List<GxYyProcess> gxYyProcessList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(gxYyProcesses)) {
            for (GxYyProcess process : gxYyProcesses) {
                // Keeps a process when its role equals the stored role, when the stored role is
                // "1", or when the process role is "66". Example: stored role "5" and process
                // roles [5, 7, 66] keep the first and third.
                if (process.getRole().equals(CommonUtil.formatEmptyValue(hashMap.get("role"))) || StringUtils.equals(String.valueOf(1), CommonUtil.formatEmptyValue(hashMap.get("role"))) || process.getRole().equals("66")) {
                    gxYyProcessList.add(process);
                }
            }
        }
        // orderNumber is 1-based and follows the order of the kept list, so the two kept processes
        // in the example above get 1 and 2.
        int i = 1;
        if (CollectionUtils.isNotEmpty(gxYyProcessList) && null != gxYyProcessList.get(0)) {
            // The head's id, name and sqlx come from the first kept process. If none was kept, the
            // returned GxYyProcess stays empty but is still placed in the result.
            gxYyProcess.setProcessId(gxYyProcessList.get(0).getProcessId());
            gxYyProcess.setProcessName(gxYyProcessList.get(0).getProcessName());
            gxYyProcess.setSqlx(gxYyProcessList.get(0).getSqlx());
            // With "parent" gone, each step query is driven by stepId plus whatever filters remain
            // from the head query.
            map.remove("parent");
            for (GxYyProcess gxYyProcess1 : gxYyProcessList) {
                gxYyProcess1.setOrderNumber(i);
                i++;
                String st = gxYyProcess1.getStepId();
                if (StringUtils.isNotBlank(st)) {
                    // stepId is overwritten on each pass. Processes with a blank stepId keep their
                    // existing processSteps.
                    map.put("stepId", gxYyProcess1.getStepId());
                    List<GxYyProcess> next = functionMenuDao.getSqlxProcessHead(map);
                    gxYyProcess1.setProcessSteps(next);
                }
            }
            gxYyProcess.setProcessSteps(gxYyProcessList);
        }
        result.put("result", gxYyProcess);
        return result;
    }

    /**
     * 删除角色功能菜单
     *
     * @param map
     * @return
     */
    @Override
    public String checkDeleteRoleFunctionMenu(Map map) {
        // role is the acting role and deleteRole the target. Blank input gives "0001", and an
        // unknown acting or target role gives "1007". If the acting role's isAdmin is not "0" the
        // result is "0031". Otherwise acting role "1" may delete any target, and other roles may
        // delete only a target whose isAdmin is not "0", else "0036". Only the first role returned
        // by each query is examined.
        String code = null;
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        String deleteRole = CommonUtil.formatEmptyValue(map.get("deleteRole"));
        if (StringUtils.isNotBlank(role) && StringUtils.isNotBlank(deleteRole)) {
            Map param = new HashMap();
            param.put("roleId", role);
            List<GxYyRole> roleList = roleService.queryRoles(param);
            if (CollectionUtils.isNotEmpty(roleList)) {
                if (StringUtils.equals("0", roleList.get(0).getIsAdmin())) {
                    //查询待删除角色信息
                    param.put("roleId", deleteRole);
                    List<GxYyRole> deleteRoleList = roleService.queryRoles(param);
                    if (CollectionUtils.isNotEmpty(deleteRoleList)) {
                        if (StringUtils.equals(Integer.toString(1), role)) {
                            // Only the target role's function-menu rows are removed here; its
                            // role-resource grants are left as they are.
                            code = deleteRoleFunctionMenu(deleteRole);
                        } else if (!StringUtils.equals("0", deleteRoleList.get(0).getIsAdmin())) {
                            code = deleteRoleFunctionMenu(deleteRole);
                        } else {
                            code = "0036";
                        }
                    } else {
                        code = "1007";
                    }
                } else {
                    code = "0031";
                }
            } else {
                code = "1007";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Returns "0000" after the delete, or "1007" for a blank id, without checking that the role
     * exists.
     */
    public String deleteRoleFunctionMenu(String roleId) {
        String code = null;
        if (StringUtils.isNotBlank(roleId)) {
            functionMenuDao.deleteRoleFunctionMenu(roleId);
            code = "0000";
        } else {
            code = "1007";
        }
        return code;
    }

    /**
     * 查询角色功能菜单
     *
     * @param map
     * @return
     */
    @Override
    public Map queryFunctionMenuByRole(Map map) {
        // Each branch runs a query with groupBy set, then takes each returned row's areaType and
        // runs the same query without groupBy, filtered by that area. The result map is keyed by
        // area type. Rows with a blank areaType are skipped, and a repeated areaType overwrites
        // the same key.
        Map result = new HashMap();
        String role = CommonUtil.formatEmptyValue(map.get("role"));
        if (StringUtils.equals(Integer.toString(1), role)) {
            String choose = CommonUtil.formatEmptyValue(map.get("choose"));
            if (StringUtils.isNotBlank(choose)) {
                map.put("groupBy", "groupBy");
                List<GxYyFunctionMenu> gxYyFunctionMenuList = functionMenuDao.queryFunctionMenuByMap(map);
                if (CollectionUtils.isNotEmpty(gxYyFunctionMenuList)) {
                    for (GxYyFunctionMenu gxYyFunctionMenu : gxYyFunctionMenuList) {
                        String areaType = gxYyFunctionMenu.getAreaType();
                        if (StringUtils.isNotBlank(areaType)) {
                            map.remove("groupBy");
                            map.put("areaType", areaType);
                            result.put(areaType, functionMenuDao.queryFunctionMenuByMap(map));
                        }
                    }
                }
            }else{
                // Role "1" with no "choose" value reads the menu catalog (queryGxYyMenuByMap)
                // instead of the role function-menu table used by the other branches.
                map.put("groupBy", "groupBy");
                List<GxYyMenu> gxYyMenuList = functionMenuDao.queryGxYyMenuByMap(map);
                if (CollectionUtils.isNotEmpty(gxYyMenuList)) {
                    for (GxYyMenu gxYyMenu : gxYyMenuList) {
                        String areaType = gxYyMenu.getAreaType();
                        if (StringUtils.isNotBlank(areaType)) {
                            // groupBy is removed inside the loop, after the grouping query has
                            // already run; areaType is left set in the caller's map afterwards.
                            map.remove("groupBy");
                            map.put("areaType", areaType);
                            result.put(areaType, functionMenuDao.queryGxYyMenuByMap(map));
                        }
                    }
                }
            }
        } else {
            map.put("groupBy", "groupBy");
            List<GxYyFunctionMenu> gxYyFunctionMenuList = functionMenuDao.queryFunctionMenuByMap(map);
            if (CollectionUtils.isNotEmpty(gxYyFunctionMenuList)) {
                for (GxYyFunctionMenu gxYyFunctionMenu : gxYyFunctionMenuList) {
                    String areaType = gxYyFunctionMenu.getAreaType();
                    if (StringUtils.isNotBlank(areaType)) {
                        map.remove("groupBy");
                        map.put("areaType", areaType);
                        result.put(areaType, functionMenuDao.queryFunctionMenuByMap(map));
                    }
                }
            }
        }
        return result;
    }


    /**
     * 保存角色功能菜单
     *
     * @param map
     * @return
     */
    @Override
    public String saveFunctionMenu(Map map) {
        // A blank roleId with a non-empty role list skips every step and returns null. A role that
        // is not found gives "0034".
        String code = null;
        String roleId = CommonUtil.formatEmptyValue(map.get("role"));
        // Removing "role" leaves only menu-list entries, and each remaining value is parsed below
        // as a JSON array of GxYyFunctionMenu.
        map.remove("role");
        Map param = new HashMap();
        param.put("roleId", roleId);
        boolean flag = false;
        // flag is true when Constants.register_dwdm is one of the three listed values. Together
        // with roleId "101" it selects deleteRoleNotHadjysResource instead of
        // deleteRoleResourceV2.
        if(StringUtils.equalsAny(Constants.register_dwdm,new CharSequence[]{"320800", "321000", "320000"})){
            flag = true;
        }
        List<GxYyRole> gxYyRoleList = roleDao.queryRolesByPage(param);
        if (CollectionUtils.isNotEmpty(gxYyRoleList)) {
            if (StringUtils.isNotBlank(roleId)) {
                // The deletes run before the payload is parsed, so a payload with no valid items
                // still clears the role's menus and resources, leaving only the common resources
                // saved next.
                functionMenuDao.deleteRoleFunctionMenu(roleId);
                //删除角色原资源
                if(flag && CommonUtil.formatEmptyValue(101).equals(roleId)){
                    resourceService.deleteRoleNotHadjysResource(roleId);
                }else{
                    resourceService.deleteRoleResourceV2(roleId);
                }
                //重新保存公共资源
                resourceService.saveCommonResource(roleId);
                //重新保存功能及功能资源
                for (Iterator<String> it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = it.next();
                    List<GxYyFunctionMenu> gxYyFunctionMenuList = PublicUtil.getBeanListByJsonArray(map.get(key), GxYyFunctionMenu.class);
                    if (CollectionUtils.isNotEmpty(gxYyFunctionMenuList)) {
                        for (GxYyFunctionMenu gxYyFunctionMenu : gxYyFunctionMenuList) {
                            // An item missing its menu id, areaType or name is skipped and sets
                            // "0001". The code reflects the last item processed: [valid, invalid]
                            // returns "0001", while [invalid, valid] returns "0000" even though
                            // one item was dropped.
                            if(null != gxYyFunctionMenu && !StringUtils.isAnyBlank(gxYyFunctionMenu.getFunctionMenuId(),gxYyFunctionMenu.getAreaType(),gxYyFunctionMenu.getName())){
                                gxYyFunctionMenu.setId(UUIDGenerator.generate18());
                                gxYyFunctionMenu.setRoleId(roleId);
                                functionMenuDao.saveFunctionMenu(gxYyFunctionMenu);
                                //新增角色资源
                                insertRoleResourceByFunctionMenuId(roleId,gxYyFunctionMenu);
                                code = "0000";
                            }else{
                                code = "0001";
                            }
                        }
                    }
                }
                // No items at all, or only empty lists, still counts as success.
                if(StringUtils.isBlank(code)){
                    code = "0000";
                }
            }
        } else {
            code = "0034";
        }
        return code;
    }

    /**
     * 根据功能菜单新增角色资源
     * @param roleId
     * @param gxYyFunctionMenu
     * @return
     */
    @Override
    public Map insertRoleResourceByFunctionMenuId(String roleId, GxYyFunctionMenu gxYyFunctionMenu) {
        // Looks up the resources linked to the menu and calls saveRoleResource once for each
        // non-blank resource id, giving each grant a new generate18 id. No existence check is made
        // here, so a resource linked to two saved menus is saved once per menu. Always returns
        // null.
        if (StringUtils.isNotBlank(gxYyFunctionMenu.getFunctionMenuId()) && StringUtils.isNotBlank(roleId)) {
            List<GxYyMenuResource> gxYyMenuResourceList = functionMenuDao.queryResouceByFunctionMenuId(gxYyFunctionMenu.getFunctionMenuId());
            if (CollectionUtils.isNotEmpty(gxYyMenuResourceList)) {
                for (GxYyMenuResource gxYyMenuResource : gxYyMenuResourceList) {
                    String resourceId = gxYyMenuResource.getResourceId();
                    if (StringUtils.isNotBlank(resourceId)) {
                        GxYyRoleResource gxYyRoleResource = new GxYyRoleResource();
                        gxYyRoleResource.setRoleId(roleId);
                        gxYyRoleResource.setResourceId(resourceId);
                        gxYyRoleResource.setId(UUIDGenerator.generate18());
                        resourceService.saveRoleResource(gxYyRoleResource);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 查询权限菜单信息
     * @param map
     * @return List
     */
    @Override
    public List<GxYyResource> queryAuthorizeMenuScope(Map map) {
        return functionMenuDao.queryAuthorizeMenuScope(map);
    }

    @Override
    public Map saveAuthorizeMenuScope(List<Map> param) {
        // The whole list is checked before any write, so one bad item blocks every write. An empty
        // or null list returns a result whose code is null.
        String code = null;
        Map result = new HashMap();
        if(CollectionUtils.isNotEmpty(param)){
            //数据校验
            code = checkAuthorizeMenuScopeBeforeInsert(param);
            if(StringUtils.equals("0000",code)){
                for (Map map : param) {
                    String roleId = CommonUtil.formatEmptyValue(map.get("roleId"));
                    String resourceId = CommonUtil.formatEmptyValue(map.get("resourceId"));
                    String dataSelectScope = CommonUtil.formatEmptyValue(map.get("dataSelectScope"));
                    String dataUpdateScope = CommonUtil.formatEmptyValue(map.get("dataUpdateScope"));
                    //删除原来资源权限信息
                    Map queryMap = new HashMap();
                    queryMap.put("roleId", roleId);
                    queryMap.put("resourceId", resourceId);
                    // Delete-then-insert per (roleId, resourceId) pair replaces an existing grant,
                    // which makes repeating the same item idempotent in effect.
                    resourceService.deleteRoleResourceByMap(queryMap);
                    //重新保存资源权限信息
                    GxYyRoleResource gxYyRoleResource = new GxYyRoleResource();
                    gxYyRoleResource.setRoleId(roleId);
                    gxYyRoleResource.setResourceId(resourceId);
                    gxYyRoleResource.setId(UUIDGenerator.generate18());
                    gxYyRoleResource.setDataSelectScope(dataSelectScope);
                    gxYyRoleResource.setDataUpdateScope(dataUpdateScope);
                    resourceService.saveRoleResource(gxYyRoleResource);
                }
            }
        }
        result.put("code", code);
        return result;
    }

    /**
     * For each item, the role is checked, then the resource, then each non-blank scope through the
     * dictionary check. Each step runs only if the previous one returned "0000". Blank roleId or
     * resourceId gives "0001". Blank scopes are not checked. An empty list gives "0001".
     */
    public String checkAuthorizeMenuScopeBeforeInsert(List<Map> param) {
        String code = null;
        if (CollectionUtils.isNotEmpty(param)) {
            for (Map map : param) {
                String roleId = CommonUtil.formatEmptyValue(map.get("roleId"));
                String resourceId = CommonUtil.formatEmptyValue(map.get("resourceId"));
                String dataSelectScope = CommonUtil.formatEmptyValue(map.get("dataSelectScope"));
                String dataUpdateScope = CommonUtil.formatEmptyValue(map.get("dataUpdateScope"));
                if (StringUtils.isNoneBlank(roleId, resourceId)) {
                    code = roleService.checkRole(roleId);
                    if (StringUtils.equals("0000", code)) {
                        code = resourceService.checkResource(resourceId);
                    }
                    if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(dataSelectScope)) {
                        code = checkDataScope(dataSelectScope);
                    }
                    if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(dataUpdateScope)) {
                        code = checkDataScope(dataUpdateScope);
                    }
                } else {
                    code = "0001";
                }
                //任一条校验失败即停止，避免被后续数据覆盖
                if (!StringUtils.equals("0000", code)) {
                    break;
                }
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * 检查功能菜单
     * @param functionMenuId
     * @return
     */
    @Override
    public String checkFunctionMenuId(String functionMenuId) {
        // Looks the id up in the menu catalog: "0000" if any row matches, "0046" if none, "0001"
        // for a blank id.
        String code = null;
        if (StringUtils.isNotBlank(functionMenuId)) {
            Map map = new HashMap();
            map.put("functionMenuId", functionMenuId);
            List<GxYyMenu> gxYyMenuList = functionMenuDao.queryGxYyMenuByMap(map);
            if (CollectionUtils.isNotEmpty(gxYyMenuList)) {
                code = "0000";
            } else {
                code = "0046";
            }
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * 检查数据可见范围是否合法
     * @param dataScope
     * @return
     */
    @Override
    public String checkDataScope(String dataScope) {
        // Valid only when the gx_yy_zd_data_scope dictionary has a non-blank name for this code.
        // An unknown code gives "0047", and a blank code gives "0001".
        String code = null;
        if(StringUtils.isNotBlank(dataScope)){
            String mc = zdService.getZdMcByDm("gx_yy_zd_data_scope", dataScope);
            if (StringUtils.isBlank(mc)) {
                logger.info("数据可见范围字典项非法");
                code = "0047";
            } else {
                code = "0000";
            }
        }else{
            code  = "0001";
        }
        return code;
    }

    /**
     * 保存角色数据权限
     * @param hashMap
     */
    @Override
    public void updateDataAuthorithById(HashMap hashMap) {
        // Upsert: a given id that already has a record is updated, and a given id without one is
        // inserted under that id. With no id, a new hex32 id is written into the caller's map
        // before the insert, so the caller can read it back.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("id")))){
            Map data = functionMenuDao.queryDataAuthorithById(CommonUtil.formatEmptyValue(hashMap.get("id")));
            if(data != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("id")))){
                functionMenuDao.updateDataAuthorithById(hashMap);
            }else{
                functionMenuDao.insertDataAuthorithById(hashMap);
            }
        }else{
            hashMap.put("id", PublicUtil.hex32());
            functionMenuDao.insertDataAuthorithById(hashMap);
        }
    }

    /**
     * 查询角色数据权限
     * @param roleId
     * @return
     */
    @Override
    public Map getDataAuthorityByRole(String roleId) {
        return functionMenuDao.getDataAuthorityByRole(roleId);
    }

    @Override
    public GxYyMenu queryGxYyMenuByMap(Map map) {
        // Returns the first match, or a new empty GxYyMenu when nothing matches, so callers get an
        // object rather than null on an empty result.
        GxYyMenu menu = new GxYyMenu();
        List<GxYyMenu> gxYyMenuList = functionMenuDao.queryGxYyMenuByMap(map);
        if(CollectionUtils.isNotEmpty(gxYyMenuList)){
            menu = gxYyMenuList.get(0);
        }
        return menu;
    }

    @Override
    public List<ZtfwEntity> queryZtfwByRole(HashMap queryParam) {
        // Groups for the role are read in sxh order. Each group keeps only the menus the role
        // holds a resource for, plus any menu whose href contains one of the listed substrings.
        // Example: a menu whose href contains "https:" is kept even with no grants. Groups with no
        // kept menus are still returned, with an empty list.
        List<ZtfwEntity> ztfwEntityList = Lists.newArrayList();
        Example ztfwExample = new Example(GxYyZtfw.class);
        ztfwExample.setOrderByClause("sxh");
        ztfwExample.createCriteria().andEqualTo("role",MapUtils.getString(queryParam, "role"));
        List<GxYyZtfw> ztfwList = entityMapper.selectByExample(ztfwExample);
        if(CollectionUtils.isNotEmpty(ztfwList)){
            for (GxYyZtfw gxYyZtfw : ztfwList) {
                ZtfwEntity ztfwEntity = new ZtfwEntity();
                ztfwEntity.setZtfwid(gxYyZtfw.getId());
                ztfwEntity.setZtfwmc(gxYyZtfw.getZtfwmc());
                List<GxYyMenu> gxYyMenuList = Lists.newArrayList();
                List<GxYyMenu> gxYyMenuList1 = functionMenuDao.queryGxYyMenuByZtfwid(gxYyZtfw.getId());
                gxYyMenuList1.forEach(gxYyMenu -> {
                    boolean flag = StringUtils.containsAny(gxYyMenu.getHref(), new CharSequence[] {COMMON_SQLXDM,HTTP,HTTPS,HTTP_UPPERCASE,HTTPS_UPPERCASE});
                    if(checkRoleResource(gxYyMenu.getFunctionMenuId(),MapUtils.getString(queryParam, "role")) || flag){
                        gxYyMenuList.add(gxYyMenu);
                    }
                });
                ztfwEntity.setGxYyMenuList(gxYyMenuList);
                ztfwEntityList.add(ztfwEntity);
            }
        }
        return ztfwEntityList;
    }

    /**
     * Returns true when the role has a role-resource row for at least one resource linked to the
     * menu. A menu with no linked resources returns false.
     */
    private boolean checkRoleResource(String functionMenuId,String role) {
        boolean flag = false;
        List<GxYyMenuResource> gxYyMenuResourceList = functionMenuDao.queryResouceByFunctionMenuId(functionMenuId);
        for (GxYyMenuResource gxYyMenuResource : gxYyMenuResourceList) {
            Map map = Maps.newHashMap();
            map.put("roleId",role);
            map.put("resourceId",gxYyMenuResource.getResourceId());
            List<GxYyRoleResource> gxYyRoleResources = resourceDao.queryResourceByMap(map);
            if(CollectionUtils.isNotEmpty(gxYyRoleResources)){
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void saveOrUpateZtfw(ZtfwEntity ztfwEntity) {
        // The group row is upserted by ztfwid. All of its menu links are then deleted and rebuilt
        // from the entity's list, so the saved links match the list exactly, and an empty list
        // leaves the group with no links. Each link gets a new hex32 id.
        GxYyZtfw gxYyZtfw = new GxYyZtfw();
        gxYyZtfw.setId(ztfwEntity.getZtfwid());
        gxYyZtfw.setZtfwmc(ztfwEntity.getZtfwmc());
        gxYyZtfw.setRole(ztfwEntity.getRole());
        gxYyZtfw.setSxh(ztfwEntity.getSxh());
        entityMapper.saveOrUpdate(gxYyZtfw,gxYyZtfw.getId());
        List<GxYyMenu> gxYyMenuList = ztfwEntity.getGxYyMenuList();
        Example example = new Example(GxYyZtfwMenuRel.class);
        example.createCriteria().andEqualTo("ztfwid",gxYyZtfw.getId());
        entityMapper.deleteByExample(example);
        if(CollectionUtils.isNotEmpty(gxYyMenuList)){
            List<GxYyZtfwMenuRel> gxYyZtfwMenuRelList = Lists.newArrayList();
            for (GxYyMenu gxYyMenu : gxYyMenuList) {
                GxYyZtfwMenuRel gxYyZtfwMenuRel = new GxYyZtfwMenuRel();
                gxYyZtfwMenuRel.setId(PublicUtil.hex32());
                gxYyZtfwMenuRel.setZtfwid(gxYyZtfw.getId());
                gxYyZtfwMenuRel.setFunctionMenuId(gxYyMenu.getFunctionMenuId());
                gxYyZtfwMenuRelList.add(gxYyZtfwMenuRel);
            }
            entityMapper.batchSaveSelective(gxYyZtfwMenuRelList);
        }
    }

    @Override
    public void deleteZtfwById(String ztfwid) {
        // Deletes the group row and then every link row with the same ztfwid. The link delete runs
        // even when no group row existed.
        GxYyZtfw gxYyZtfw = new GxYyZtfw();
        gxYyZtfw.setId(ztfwid);
        entityMapper.deleteByPrimaryKey(GxYyZtfw.class, gxYyZtfw.getId());
        Example example = new Example(GxYyZtfwMenuRel.class);
        example.createCriteria().andEqualTo("ztfwid",ztfwid);
        entityMapper.deleteByExample(example);
    }

    @Override
    public Map getUndoNum(HashMap<String, String> queryMap) {
        //统计各业务待办数量
        queryMap.put("slzt","1");
        int sqxxUndo = sqxxService.getSqxxNumByMap(queryMap);
        queryMap.put("shzt","1");
        int dasqUndo = dasqService.getDasqNumByMap(queryMap);
        queryMap.put("bjzt","1");
        int smrxUndo = smrxModelService.getSmrxNumByMap(queryMap);
        queryMap.put("yyzt","0");
        int yyxxUndo = yyxxService.getYyxxNumByMap(queryMap);

        Map resultMap = new HashMap();
        resultMap.put("sqxx",sqxxUndo);
        resultMap.put("dasq",dasqUndo);
        resultMap.put("smrx",smrxUndo);
        resultMap.put("yyxx",yyxxUndo);
        return resultMap;
    }
}
