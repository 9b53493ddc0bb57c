/*
 * Implements the role service: creating, updating and deleting roles together with their
 * organization links and belong-role records, checking permissions and duplicates before those
 * writes, and listing the roles visible to the current user. Validation helpers return string
 * status codes, with "0000" meaning pass. saveRole and updateRole chain these checks, so each
 * later step runs only while the code is still "0000". Visibility queries read the session user,
 * then either leave the caller's map unfiltered for role 1 or fill it with the user's organization
 * roles before querying. Tree queries expand roles recursively by parent role id.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.FunctionMenuDao;
import cn.syvatec.estateplat.olcommon.dao.ResourceDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleOrgRel;
import cn.syvatec.estateplat.olcommon.entity.RoleEntity;
import cn.syvatec.estateplat.olcommon.model.RoleEnum;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 角色服务实现类
 */
@Service
public class RoleServiceImpl implements RoleService {
    Logger logger = Logger.getLogger(RoleServiceImpl.class);
    @Autowired
    RoleDao roleDao;
    @Autowired
    ResourceDao resourceDao;
    @Autowired
    FunctionMenuDao functionMenuDao;
    /**
     * Supplies the current session user, which queryRoles and queryRolesMap read first.
     */
    @Autowired
    LoginModelServiceImpl loginModelServiceImpl;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ZdService zdService;
    /**
     * Used only by queryRoles, to load the user by the map's userid when there is no session user.
     */
    @Autowired
    UserService userService;

    /**
     * 根据map数据查询用户角色关系表
     * @param map
     * @return
     */
    @Override
    public List<GxYyUserRoleRel> queryUserRoleRelByMap(Map map) {
        return roleDao.queryUserRoleRelByMap(map);
    }

    /**
     * 保存角色信息
     * @param gxYyRole
     * @return
     */
    @Override
    public Map saveRole(GxYyRole gxYyRole) {
        // The result carries one key, code: "0000" when every check passed and the role was
        // written, otherwise the code of the first check that failed.
        Map result = new HashMap();
        String code = "0000";
        if(CollectionUtils.isNotEmpty(gxYyRole.getOrgList())){
            for (String orgId:gxYyRole.getOrgList()) {
                // isNoneBlank requires both the org id and the role id to be non-blank. Once
                // checkOrg returns anything but "0000", the remaining orgs are skipped. For
                // example, with orgs [A, B] and A failing, B is never checked and A's code is
                // kept.
                if(StringUtils.isNoneBlank(orgId, gxYyRole.getRoleId()) && StringUtils.equals("0000",code)){
                    code = organizeService.checkOrg(orgId);
                }
            }
        }
        // A blank belong role yields "0001" here, so saveRole rejects a role without a belong
        // role, whereas updateRole treats it as optional.
        if(StringUtils.equals("0000",code)){
            //check归属角色
            code = checkBelongRole(gxYyRole.getBelongRole());
        }
        //保存角色-组织机构关系(roleorgrel表)
        if(StringUtils.equals("0000",code) && CollectionUtils.isNotEmpty(gxYyRole.getOrgList())){
            for (String orgId:gxYyRole.getOrgList()) {
                if(StringUtils.isNoneBlank(orgId, gxYyRole.getRoleId())){
                    if(StringUtils.equals("0000",code)){
                        GxYyRoleOrgRel gxYyRoleOrgRel = new GxYyRoleOrgRel();
                        Map map = new HashMap();
                        map.put("orgId",orgId);
                        map.put("roleId",gxYyRole.getRoleId());
                        // A row already stored for this orgId and roleId pair means the link
                        // exists, so duplicates in orgList or a repeated save insert nothing new.
                        List<GxYyRoleOrgRel> gxYyRoleOrgRelList = roleDao.queryRoleOrgRelByMap(map);
                        //判断不存在时新增
                        if(CollectionUtils.isEmpty(gxYyRoleOrgRelList)){
                            gxYyRoleOrgRel.setRoleOrgRelId(UUIDGenerator.generate18());
                            gxYyRoleOrgRel.setOrgId(orgId);
                            gxYyRoleOrgRel.setRoleId(gxYyRole.getRoleId());
                            // These relation rows are written before roleDao.saveRole runs for the
                            // role row itself.
                            roleDao.saveRoleOrgRel(gxYyRoleOrgRel);
                        }
                    }
                }
            }
        }
        // The belong role is checked again just before the role and its belong-role row are saved.
        // Both writes happen only if this second check also returns "0000".
        if(StringUtils.equals("0000",code)){
            //check归属角色
            code = checkBelongRole(gxYyRole.getBelongRole());
            if(StringUtils.equals("0000",code)){
                //保存角色
                roleDao.saveRole(gxYyRole);
                // Each save inserts one belong-role row, with a newly generated id, linking this
                // role to its belong role.
                GxYyBelongRoleRel gxYyBelongRoleRel = new GxYyBelongRoleRel();
                //生成归属角色关系表ID
                gxYyBelongRoleRel.setId(UUIDGenerator.generate18());
                gxYyBelongRoleRel.setRoleId(gxYyRole.getRoleId());
                gxYyBelongRoleRel.setBelongRole(gxYyRole.getBelongRole());
                //保存归属角色
                roleDao.saveBelongRole(gxYyBelongRoleRel);
            }
        }
        result.put("code",code);
        return result;
    }

    /**
     * 查询出当前登陆人的角色和下级所有角色
     * @param map
     * @return
     */
    @Override
    public List<GxYyRole> queryRoles(Map map) {
        // Collects the role ids the user may see: roles linked to the user's organization, the
        // user's own role and the fixed role id 2.
        List<String> roleList = new ArrayList<String>();//所有角色存储集合
        //从会话中获取当前用户信息
        User user = loginModelServiceImpl.getSessionFromRedis();
        //判断user是否为空
        if (user == null) {
            // With no session user, the map's userid value, passed through formatEmptyValue, is
            // used as the primary key.
            user = userService.selectByPrimaryKey(CommonUtil.formatEmptyValue(map.get("userid")));
        }
        if (user == null || StringUtils.isBlank(user.getUserGuid())) {
            return new ArrayList<GxYyRole>();
        }
        // Role 1 gets the caller's map passed straight to the query, with no belongRole or
        // selfAndSubRoleId filtering added.
        if (user.getRole() == 1) {
            return roleDao.queryRolesByPage(map);
        }
        //根据map里的belongrole字段进行目标数据的查询
        if (map != null && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("belongRole")))) {
            //根据map里的belongRole查询归属角色
            GxYyBelongRoleRel belongRole = queryBelongRole(CommonUtil.formatEmptyValue(map.get("belongRole")));
            //若存在归属角色，替换查询条件
            if (belongRole != null && StringUtils.isNotBlank(belongRole.getBelongRole())) {
                // Replaces the requested belongRole with the one stored for it, so the query
                // filters by the stored value. If nothing is stored, the original value stays.
                map.put("belongRole", belongRole.getBelongRole());
            }
            // Returning here skips the organization lookup entirely, so a belongRole filter takes
            // the place of the organization-based role list.
            return roleDao.queryRolesByPage(map);
        }
        //根据userGuid获取组织机构对象
        String userGuid = user.getUserGuid();
        GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userGuid);
        // A user whose organization cannot be resolved sees no roles, rather than an unfiltered
        // list.
        if (gxYyOrganize == null || StringUtils.isBlank(gxYyOrganize.getOrgId())) {
            return new ArrayList<GxYyRole>();
        }
        String orgId = gxYyOrganize.getOrgId();
        //根据orgId，查询出角色-组织关系表对象
        Map param = new HashMap();
        param.put("orgId", orgId);
        // Every role linked to the user's organization becomes a visible role.
        List<GxYyRoleOrgRel> gxYyRoleOrgRelList = roleDao.queryRoleOrgRelByMap(param);
        //gxYyRoleOrgRelList不为空，获取所有角色，存储在roleList里面
        if (CollectionUtils.isNotEmpty(gxYyRoleOrgRelList)) {
            for (GxYyRoleOrgRel gxYyRoleOrgRel : gxYyRoleOrgRelList) {
                roleList.add(gxYyRoleOrgRel.getRoleId());
            }
        }
        //将用户自身的角色添加到roleList里面去
          roleList.add(Integer.toString((user.getRole())));
        //添加固定角色Id：2
        roleList.add(Integer.toString(2));
        // Example: an org linked to roles 5 and 7, with user role 3, gives selfAndSubRoleId [5, 7,
        // 3, 2]. The list is written into the caller's map, which stays changed after the call.
        map.put("selfAndSubRoleId", roleList);
        return roleDao.queryRolesByPage(map);
    }
    /**
     * 查询出当前登陆的角色和下级所有角色
     * @param map
     * @return
     */

    @Override
    public Map queryRolesMap(Map map) {
        // Builds the same filters as queryRoles but returns the map for the caller to query with,
        // instead of running the query. Unlike queryRoles, it has no userid fallback.
        List<String> roleList = new ArrayList<String>();//所有角色存储集合
        //从会话中获取当前用户信息
        User user = loginModelServiceImpl.getSessionFromRedis();
        if (user == null || StringUtils.isBlank(user.getUserGuid())) {
            // With no session user or a blank userGuid, the map comes back unchanged, with neither
            // all nor selfAndSubRoleId set.
            return map;
        }
        if (user.getRole() == 1) {
            map.put("all", "all");//all存在时查询出全部角色
        } else {
            //根据userGuid获取组织机构对象
            String userGuid = user.getUserGuid();
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByUserGuid(userGuid);
            if (gxYyOrganize == null || StringUtils.isBlank(gxYyOrganize.getOrgId())) {
                return map;
            }
            String orgId = gxYyOrganize.getOrgId();
            //根据orgId，查询出角色-组织关系表对象
            Map param = new HashMap();
            param.put("orgId", orgId);
            List<GxYyRoleOrgRel> gxYyRoleOrgRelList = roleDao.queryRoleOrgRelByMap(param);
            //gxYyRoleOrgRelList不为空，获取所有角色，存储在roleList里面
            if (CollectionUtils.isNotEmpty(gxYyRoleOrgRelList)) {
                for (GxYyRoleOrgRel gxYyRoleOrgRel : gxYyRoleOrgRelList) {
                    roleList.add(gxYyRoleOrgRel.getRoleId());
                }
            }
            //将用户自身的角色添加到roleList里面去
            roleList.add(Integer.toString((user.getRole())));
            //添加固定角色Id：2
            roleList.add(Integer.toString(2));
            // Same order as queryRoles: organization roles, then the user's own role, then 2.
            map.put("selfAndSubRoleId", roleList);
        }
        return map;
    }
    /**
     * 根据用户id删除用户角色关系
     * @param userId
     */
    @Override
    public void deleteUserRoleByUserId(String userId) {
        roleDao.deleteUserRoleByUserId(userId);
    }

    /**
     * 根据角色id删除用户角色关系
     * @param roleId
     */
    @Override
    public void deleteUserRoleByRoleId(String roleId) {
        roleDao.deleteUserRoleByRoleId(roleId);
    }
    /**
     * 保存用户角色关系，已存在时不重复保存
     * @param gxYyUserRoleRel
     */
    @Override
    public void saveUserRole(GxYyUserRoleRel gxYyUserRoleRel) {
        // The duplicate check matches roleId and userId together, so saving the same pair a second
        // time does nothing.
        Map queryMap = new HashMap();
        queryMap.put("roleId",gxYyUserRoleRel.getRoleId());
        queryMap.put("userId",gxYyUserRoleRel.getUserId());
        List<GxYyUserRoleRel> gxYyUserRoleRelList =queryUserRoleRelByMap(queryMap);
        if(CollectionUtils.isEmpty(gxYyUserRoleRelList)){
            roleDao.saveUserRole(gxYyUserRoleRel);
        }
    }

    /**
     * 更新角色信息
     * @param gxYyRole
     */
    @Override
    public void updateRole(GxYyRole gxYyRole) {
        // The method is void, so the status code here only decides which of the writes below run.
        String code = "0000";
        if(CollectionUtils.isNotEmpty(gxYyRole.getOrgList())){
            for (String orgId: gxYyRole.getOrgList()) {
                if(StringUtils.isNoneBlank(orgId, gxYyRole.getRoleId()) && StringUtils.equals("0000",code)){
                    code = organizeService.checkOrg(orgId);
                }
            }
        }
        // Unlike saveRole, a blank belong role is allowed here and leaves the stored belong-role
        // row untouched.
        if(StringUtils.equals("0000",code) && StringUtils.isNoneBlank(gxYyRole.getBelongRole())){
            code = checkBelongRole(gxYyRole.getBelongRole());
        }
        //需要更新时先删后增
        if(StringUtils.equals("0000",code) && CollectionUtils.isNotEmpty(gxYyRole.getOrgList())){
            // All existing org links of the role are deleted first, then one row is inserted per
            // non-blank org id, so the stored links end up matching orgList. An empty orgList
            // skips this block and keeps the existing links.
            roleDao.deleteRoleOrgByRoleId(gxYyRole.getRoleId());
            for (String orgId: gxYyRole.getOrgList()) {
                if(StringUtils.isNoneBlank(orgId, gxYyRole.getRoleId())){
                    if(StringUtils.equals("0000",code)){
                        GxYyRoleOrgRel gxYyRoleOrgRel = new GxYyRoleOrgRel();
                        gxYyRoleOrgRel.setRoleOrgRelId(UUIDGenerator.generate18());
                        gxYyRoleOrgRel.setOrgId(orgId);
                        gxYyRoleOrgRel.setRoleId(gxYyRole.getRoleId());
                        roleDao.saveRoleOrgRel(gxYyRoleOrgRel);
                    }
                }
            }
        }
        //需要更新时先删后增
        if(StringUtils.equals("0000",code) && StringUtils.isNoneBlank(gxYyRole.getBelongRole())){
            code = checkBelongRole(gxYyRole.getBelongRole());
            if(StringUtils.equals("0000",code)){
                // The old belong-role row is removed before the new one is inserted, so this path
                // leaves one row for the role.
                roleDao.deleteBelongRole(gxYyRole.getRoleId());
                GxYyBelongRoleRel gxYyBelongRoleRel = new GxYyBelongRoleRel();
                gxYyBelongRoleRel.setId(UUIDGenerator.generate18());
                gxYyBelongRoleRel.setRoleId(gxYyRole.getRoleId());
                gxYyBelongRoleRel.setBelongRole(gxYyRole.getBelongRole());
                roleDao.saveBelongRole(gxYyBelongRoleRel);
            }
        }
        if(StringUtils.equals("0000",code)){
            // The role row itself is updated last, and only when every check passed.
            roleDao.updateRole(gxYyRole);
        }
    }

    /**
     * 根据用户id查询用户角色关系
     * @param userId
     * @return
     */
    @Override
    public List<GxYyUserRoleRel> queryUserRoleByUserId(String userId) {
        return roleDao.queryUserRoleByUserId(userId);
    }

    /**
     * 根据角色id删除角色信息
     * @param roleId
     */
    @Override
    public void deleteRoleByRoleId(String roleId) {
        roleDao.deleteRoleByRoleId(roleId);
    }

    /**
     * 检查角色id是否存在
     * @param roleId
     * @return
     */
    @Override
    public String checkRole(String roleId) {
        // Returns "0001" for a blank id, "0041" when no role matches the id, and otherwise "0000".
        String code = "0000";
        if(StringUtils.isNotBlank(roleId)){
            Map param = new HashMap();
            param.put("roleId",roleId);
            List<GxYyRole> gxYyRoleList = roleDao.queryRolesByPage(param);
            if(CollectionUtils.isEmpty(gxYyRoleList)){
                code = "0041";
            }
        }else{
            code = "0001";
        }
        return code;
    }

    /**
     * 检查归属角色是否存在
     * @param roleId
     * @return
     */
    public String checkBelongRole(String roleId) {
        String code = "0000";
        if(StringUtils.isNotBlank(roleId)){
            // The belong role is valid only if the gx_yy_zd_role dictionary returns a name for
            // this code. A blank name gives "0041".
            String mc = zdService.getZdMcByDm("gx_yy_zd_role",roleId);
            //所属角色不存在时
            if(StringUtils.isBlank(mc)){
                code = "0041";
            }
        }else{
            code = "0001";
        }
        return code;
    }

    /**
     * 新增角色前校验
     * @param role
     * @return
     */
    @Override
    public String checkRoleDataBeforeInsert(String role,GxYyRole gxYyRole) {
        // role must be non-blank, else "1007", and must pass checkIsAdmin, else "2333". gxYyRole
        // is the role to be created.
        String code = "0000";
        if(StringUtils.isNotBlank(role)){
            //判断是否为管理员角色
            if(checkIsAdmin(role)){
                Map param = new HashMap();
                param.put("roleId",gxYyRole.getRoleId());
                List<GxYyRole> roleList = roleDao.queryRolesByPage(param);
                if(CollectionUtils.isNotEmpty(roleList)){
                    code = "0038";
                }
                // The map is cleared so the name lookup is not also filtered by roleId. A clash on
                // either the id or the name yields "0038".
                param.clear();
                param.put("roleName",gxYyRole.getRoleName());
                List<GxYyRole> roleList2 = roleDao.queryRolesByPage(param);
                if(CollectionUtils.isNotEmpty(roleList2)){
                    code = "0038";
                }
            }else{
                code = "2333";
            }
        }else{
            code = "1007";
        }
        return code;
    }

    /**
     * 判断是否为管理员角色
     * @param role
     * @return
     */
    @Override
    public boolean checkIsAdmin(String role) {
        // Only the first role returned is inspected. isAdmin "0" counts as admin; any other value,
        // a blank id or no match returns false.
        if(StringUtils.isNotBlank(role)){
            Map param = new HashMap();
            param.put("roleId",role);
            List<GxYyRole> roleList = roleDao.queryRolesByMap(param);
            if(CollectionUtils.isNotEmpty(roleList)){
                String isAdmin = roleList.get(0).getIsAdmin();
                if(StringUtils.equals("0",isAdmin)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据角色id删除角色及其关联关系
     * @param role
     * @param deleteRole
     */
    @Override
    public String deleteRoleLogic(String role, String deleteRole) {
        // role is the acting role and deleteRole the target. If either is blank, the result is
        // "0001".
        String code = null;
        if(StringUtils.isNotBlank(role)&&StringUtils.isNotBlank(deleteRole)){
            //为系统管理员时
            if(StringUtils.equals(Integer.toString(1),role)){
                // Removes the role, then its user links, org links, resource links, menu links and
                // belong-role row.
                roleDao.deleteRoleByRoleId(deleteRole);//删除角色
                roleDao.deleteUserRoleByRoleId(deleteRole);//删除用户角色关系
                roleDao.deleteRoleOrgByRoleId(deleteRole);//删除使用部门
                resourceDao.deleteRoleResource(deleteRole);//删除角色权限关系
                functionMenuDao.deleteRoleFunctionMenu(deleteRole);//删除角色菜单关系
                roleDao.deleteBelongRole(deleteRole);//删除归属角色关系
                code = "0000";
            } else if (checkIsAdmin(role)){
                code = checkRole(deleteRole);
                //如果内部校验通过，还需要校验非管理员角色
                if(StringUtils.equals("0000",code)&&(!checkIsAdmin(deleteRole))){
                    roleDao.deleteRoleByRoleId(deleteRole);//删除角色
                    roleDao.deleteUserRoleByRoleId(deleteRole);//删除用户角色关系
                    roleDao.deleteRoleOrgByRoleId(deleteRole);//删除使用部门
                    resourceDao.deleteRoleResource(deleteRole);//删除角色权限关系
                    functionMenuDao.deleteRoleFunctionMenu(deleteRole);//删除角色菜单关系
                    roleDao.deleteBelongRole(deleteRole);//删除归属角色关系
                    code = "0000";
                }else{
                    code = "2333";
                }
            }else{
                code = "2333";
            }
        }else{
            code = "0001";
        }
        return code;
    }

    /**
     * 获取role角色及其下级角色组成的树结构
     * @param map (role：角色id)
     */
    @Override
    public Map queryRoleTree(Map map) {
        Map result = new HashMap();
        // The role value is copied to roleId, and the whole caller map, now changed, is used as
        // the query filter.
        String roleId = CommonUtil.formatEmptyValue(map.get("role"));
        if (StringUtils.isNotBlank(roleId)) {
            map.put("roleId",roleId);
            List<GxYyRole> roleList = roleDao.queryRolesByPage(map);
            // Exactly one match is required. Zero or several matches leave the result without a
            // roleList key.
            if (CollectionUtils.isNotEmpty(roleList) && roleList.size()==1) {
                roleList = querySonRoleByParentRole(roleList);
                result.put("roleList",roleList);
            }
        }
        return result;
    }

    /**
     * 修改角色前校验角色是否存在及名称是否重复
     * @param role
     * @param gxYyRole
     * @return
     */
    @Override
    public String checkRightToUpdateRole(String role, GxYyRole gxYyRole) {
        // A blank role, role id or name gives "1007", an unknown role id gives "0041", and a new
        // name already used by some role gives "0038".
        String code = "0000";
        if(StringUtils.isNotBlank(role)&&
                StringUtils.isNotBlank(gxYyRole.getRoleId())&&
                StringUtils.isNotBlank(gxYyRole.getRoleName())){
            //根据roleId查询角色
            Map map = new HashMap();
            map.put("roleId",gxYyRole.getRoleId());
            List<GxYyRole> gxYyRoleList = roleDao.queryRolesByPage(map);
            if(CollectionUtils.isNotEmpty(gxYyRoleList)){
                //根据roleName判断角色名称是否重复
                if(StringUtils.isNotBlank(gxYyRole.getRoleName())){
                    //修改的角色名称与原来名称一致时，不需要做查询操作
                    if(!StringUtils.equals(gxYyRole.getRoleName(),gxYyRoleList.get(0).getRoleName())){
                        // The name lookup runs only when the name changes, so keeping the old name
                        // never conflicts with the role itself.
                        Map param = new HashMap();
                        param.put("roleName",gxYyRole.getRoleName());
                        List<GxYyRole> roleList = roleDao.queryRolesByPage(param);
                        if(CollectionUtils.isNotEmpty(roleList)){
                            code = "0038";
                        }
                    }
                }
            }else{
                code = "0041";
            }
        }else{
            code = "1007";
        }
        return code;
    }

    /**
     * 查询出全部的角色树结构
     * @return
     */
    @Override
    public Map queryRoleTreeAll(Map map) {
        //查询父级为空的角色
        map.put("noparent","noparent");
        // The noparent flag is added to the caller's map to select roles without a parent. The
        // result holds gxYyRoleList in every case, expanded into a tree when it is non-empty.
        List<GxYyRole> gxYyRoleList = roleDao.queryRolesByPage(map);
        if(CollectionUtils.isNotEmpty(gxYyRoleList)){
            gxYyRoleList = querySonRoleByParentRole(gxYyRoleList);
        }
        Map result = new HashMap();
        result.put("gxYyRoleList",gxYyRoleList);
        return result;
    }

    /**
     * 通过父级角色查询出子级树结构角色
     * @param gxYyRoleList
     */
    List<GxYyRole> querySonRoleByParentRole(List<GxYyRole> gxYyRoleList){
        // Expands the given list in place and returns that same list. Each role with a non-blank
        // id gets its children, queried by parentRoleId, and each child list is expanded
        // recursively. This map is reused across the loop, with parentRoleId overwritten for each
        // role. Recursion stops at roles whose query returns no children, and those roles keep
        // sonRole unset.
        Map map = new HashMap();
        if(CollectionUtils.isNotEmpty(gxYyRoleList)){
            for (GxYyRole gxYyRole:gxYyRoleList) {
                String roleId = gxYyRole.getRoleId();
                if(StringUtils.isNotBlank(roleId)){
                    map.put("parentRoleId",roleId);
                    List<GxYyRole> sonRole = roleDao.queryRolesByPage(map);
                    if(CollectionUtils.isNotEmpty(sonRole)){
                        gxYyRole.setSonRole(sonRole);
                        querySonRoleByParentRole(sonRole);
                    }
                }
            }
        }
        return gxYyRoleList;
    }

    /**
     * 根据角色id删除部门角色
     * @param roleId
     */
    @Override
    public void deleteRoleOrgByRoleId(String roleId) {
        roleDao.deleteRoleOrgByRoleId(roleId);
    }

    /**
     * 根据角色id查询归属角色
     * @param roleId
     */
    @Override
    public GxYyBelongRoleRel queryBelongRole(String roleId) {
        return roleDao.queryBelongRole(roleId);
    }

    /**
     * 保存归属角色
     * @param gxYyBelongRoleRel
     * @return
     */
    @Override
    public String saveBelongRole(GxYyBelongRoleRel gxYyBelongRoleRel) {
        roleDao.saveBelongRole(gxYyBelongRoleRel);
        // Always returns null, so no status code is produced.
        return null;
    }

    /**
     * 删除归属角色
     * @param roleId
     * @return
     */
    @Override
    public String deleteBelongRole(String roleId) {
        roleDao.deleteBelongRole(roleId);
        // Always returns null, as saveBelongRole does.
        return null;
    }

    /**
     * 根据id获取角色
     * @param roleId
     * @return
     */
    @Override
    public GxYyRole getRoleByRoleId(String roleId) {
        return roleDao.getRoleByRoleId(roleId);
    }

    /**
     * 根据Map获取角色
     * @param map
     * @return
     */
    @Override
    public List<GxYyRole> queryRolesByMap(Map map) {
        return roleDao.queryRolesByMap(map);
    }

    /**
     * 根据统一信用代码查详细部门
     *
     * @param tyxydm
     * @return
     */
    @Override
    public Map queryBmByTyxydm(String tyxydm) {
        // Only the first matching row is returned. No match gives an empty map, not null.
        List<Map> map = roleDao.queryBmByTyxydm(tyxydm);
        Map resultMap = new HashMap();
        if(CollectionUtils.isNotEmpty(map)){
            resultMap = map.get(0);
        }
        return resultMap;
    }

    /**
     * 根据角色id获取等级角色信息
     *
     * @param roleId
     * @return
     * @throws Exception
     */
    @Override
    public RoleEnum getRoleLevelByRoleId(String roleId) throws Exception {
        // The level is decided by the role's parent role id, not its own id. An unknown role id
        // throws.
        RoleEntity entity = roleDao.selectById(roleId);

        if(null == entity){
            throw new Exception("非法权限");
        }

        String rootRole = entity.getParentRoleId();

        //系统管理员：1
        if("1".equals(rootRole)){
            return RoleEnum.SYSTEM_ADMIN_ROLE;
        }

        //如果为大厅管理员角色
        if("17".equals(rootRole)){
            // Under parent 17, isAdmin "0" gives the hall admin level and "1" the hall normal
            // level. Any other value throws.
            String isAdmin = entity.getIsAdmin();
            if("0".equals(isAdmin)){
                return RoleEnum.HALL_ADMIN_ROLE;
            }

            if("1".equals(isAdmin)){
                return RoleEnum.HALL_NORMAL_ROLE;
            }

            throw new Exception("非法权限");
        }

        //省管理员：18
        if("18".equals(rootRole)){
            return RoleEnum.PROVINCE_ADMIN_ROLE;
        }



        //证书生成人：19
        if("19".equals(rootRole)){
            return RoleEnum.CERTIFICATE_PERSON_ROLE;
        }

        //排版打印人：20
        if("20".equals(rootRole)){
            return RoleEnum.PRINTING_PERSON_ROLE;
        }

        // Any parent id other than 1, 17, 18, 19 or 20 ends here and throws the same exception.
        throw new Exception("非法权限");
    }

}
