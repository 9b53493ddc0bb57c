/*
 * Spring MVC controller that serves JSON endpoints for managing users, roles, organizations,
 * organization links, role resources and menus, and topic scopes. Most handlers follow the same
 * path. They convert requestMainEntity.getData() into a map or bean with PublicUtil, read the
 * caller's GUID, role and area code from the head, gate on that role, call the injected services,
 * DAOs or the paging Repo, and wrap a string code and payload in a ResponseMainEntity. The
 * controller keeps no mutable state of its own, but several branches depend on the static
 * Constants.register_dwdm value. SECRET_KEY chooses SM4 over AES when phone and ID filters are
 * encrypted before a query. Paged queries fall back to page 0 with size 10 whenever
 * PublicUtil.getPageable returns null.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.OrganizeInfo;
import cn.syvatec.estateplat.olcommon.entity.Combination.OrganizeInfoAndUser;
import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyMenu;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.ZtfwEntity;
import cn.syvatec.estateplat.olcommon.model.RoleEnum;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FunctionMenuService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ResourceService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v3.impl.GxYyOrgdbRelDaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyOrgdbRel;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgXzqRel;
import cn.syvatec.estateplat.register.common.entity.GxYyResource;
import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description user and role and org  api
 */
@Controller
@RequestMapping(value = "/api")
@Api(value = "userAccessModel", description = "用户权限控制模块")
public class UserAccessController {
    /**
     * Log4j logger used by most handlers; the static slf4j LOGGER below is used only for the
     * configuration log line in queryOrganizeTree.
     */
    Logger logger = Logger.getLogger(UserAccessController.class);
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(UserAccessController.class);
    @Autowired
    RoleService roleService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    UserService userService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    ResourceService resourceService;
    @Autowired
    FunctionMenuService functionMenuService;
    /**
     * Generic MyBatis paging repository: handlers pass a mapped statement name, a parameter map
     * and a Pageable, then read getRows for the current page and getRecords for the total match
     * count.
     */
    @Autowired
    Repo repository;
    @Autowired
    ZdService zdService;
    /**
     * Redis access, used here for per-user password error counters stored under userGuid +
     * "_passworderror_count" and for the "MMCZ:" credential key checked in updateYhmm.
     */
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    UserDao userDao;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    /**
     * DAO for rows that pair an orgId with a dborgId; saveDbOrganize writes them and
     * queryDbOrganize reads them back by the caller's orgId.
     */
    @Autowired
    GxYyOrgdbRelDaoImpl gxYyOrgdbRelDao;
    /**
     * 用户信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveUser")
    @CheckAccessToken
    @Rzgl(czlx = "200003", czlxmc = "新增用户信息")
    @ApiOperation(value = "用户的新增功能接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "用户的新增功能接口v2版")
    public ResponseMainEntity saveUser(@RequestBody RequestMainEntity requestMainEntity) {
        // 0001 is the default result, so a request missing any required field returns 0001 without
        // touching storage.
        String code = "0001";
        // The same data is parsed twice: once into the typed User and once as a raw HashMap, and
        // both are passed to the service.
        User user = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), User.class);
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Saving requires a password, real name, contact phone, ID number, at least one role and
        // isCalogin; a null User also falls through to 0001.
        if(null != user && StringUtils.isNotBlank(user.getUserPwd()) && StringUtils.isNotBlank(user.getRealName())
                && StringUtils.isNotBlank(user.getLxDh()) && StringUtils.isNotBlank(user.getUserZjid())
                && CollectionUtils.isNotEmpty(user.getRoleList()) && StringUtils.isNotBlank(user.getIsCalogin())){
            // The third argument is false here and true in saveUserNoZj, which is the only other
            // caller in this controller and the one that skips the ID-number requirement.
            code = userModelService.saveUser(user,hashMap,false);
            // The user is pushed with synchUser("addUser") only when the save returned 0000 and
            // register_dwdm equals 320700; the sync result is discarded, so the response keeps the
            // save code.
            if(StringUtils.equals("0000",code) && StringUtils.equals("320700",Constants.register_dwdm)){
                userModelService.synchUser(user,"addUser");
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 用户无证件号信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveUserNoZj")
    @CheckAccessToken
    @Rzgl(czlx = "200003", czlxmc = "新增用户信息")
    @ApiOperation(value = "用户的新增功能接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "用户的新增功能接口v2版")
    public ResponseMainEntity saveUserNoZj(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        User user = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), User.class);
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Same checks as saveUser except that userZjid is not required.
        if(null != user && StringUtils.isNotBlank(user.getUserPwd()) && StringUtils.isNotBlank(user.getRealName())
                && StringUtils.isNotBlank(user.getLxDh()) && CollectionUtils.isNotEmpty(user.getRoleList())
                && StringUtils.isNotBlank(user.getIsCalogin())){
            // Passes true as the third argument, unlike saveUser, to mark the no-ID-number path.
            code = userModelService.saveUser(user,hashMap,true);
            if(StringUtils.equals("0000",code) && StringUtils.equals("320700",Constants.register_dwdm)){
                userModelService.synchUser(user,"addUser");
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 删除用户信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/deleteUser")
    @Rzgl(czlx = "200004", czlxmc = "删除用户信息")
    @CheckAccessToken
    public ResponseMainEntity deleteUser(@RequestBody RequestMainEntity requestMainEntity) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        // A missing head role defaults to 1, and role 1 overrides the permission check below, so
        // such a request is treated as unrestricted.
        int role = 1;
        if (requestMainEntity.getHead().getRole() != null) {
            role = requestMainEntity.getHead().getRole();
        }
        String code;
        // Role 2 is refused with 0033 before any lookup is made.
        if (role != 2) {
            // judgePowerUser is called for every non-2 role, but for role 1 its answer is replaced
            // by true on the next lines.
            boolean flag = organizeService.judgePowerUser(userId, hashMap);
            if (role == 1) {
                flag = true;
            }
            // Deletes the user record first, then the user-organization and user-role links, all
            // keyed by the userId taken from the request data, not from the head.
            if (flag && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userId")))) {
                userService.deleteUserById(hashMap.get("userId").toString());
                // 删除用户与部门关系和用户与角色关系
                organizeService.deleteUserOrgRelByUserId(hashMap.get("userId").toString());
                roleService.deleteUserRoleByUserId(hashMap.get("userId").toString());
                code = "0000";
            } else {
                code = "0033";
            }
        } else {
            code = "0033";
        }
        // On success under register_dwdm 320700, a User holding only the deleted GUID is sent with
        // synchUser("delUser"), and its result replaces the response code, unlike saveUser, which
        // ignores it.
        if(StringUtils.equals("0000",code) && StringUtils.equals("320700",Constants.register_dwdm)){
            User user = new User();
            user.setUserGuid((String)hashMap.get("userId"));
            code = userModelService.synchUser(user,"delUser");
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 登录用户进行删除用户
     * @param requestMainEntity
     * 登录用户guid取自请求头中userGuid，与被删除用户guid比较
     * @参数 被删除用户guid，请求参数中userId
     * @参数 被删除用户的role，请求参数deleteRoleId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/deleteUserLiaoning")
    @Rzgl(czlx = "200004", czlxmc = "删除用户信息")
    @CheckAccessToken
    public ResponseMainEntity deleteUserLiaoning(@RequestBody RequestMainEntity requestMainEntity) throws Exception {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        //被删除用户的角色
      String deleteRoleId = CommonUtil.formatEmptyValue(hashMap.get("deleteRoleId"));
      // The role named by deleteRoleId is looked up and only its name is kept; the permission rule
      // below compares that name with the string "3".
      String deleteRole = roleService.getRoleLevelByRoleId(deleteRoleId).getName();
        // As in deleteUser, a missing head role defaults to 1, but here only role 3 is refused.
        int role = 1;
        if (requestMainEntity.getHead().getRole() != null) {
            role = requestMainEntity.getHead().getRole();
        }
        String code;
        if (role != 3) {
            boolean flag = true;
            // The deletion is allowed when the caller is deleting their own GUID or the target
            // role's name is "3". Example: caller A deleting user B whose role name is "5" sets
            // flag to false and returns 0033.
            if(!userId.equals(CommonUtil.formatEmptyValue(hashMap.get("userId"))) && !"3".equals(deleteRole)){
                flag = false;
            }
            if (flag && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("userId")))) {
                // Uses userDao.updateUserDelete instead of the userService.deleteUserById call
                // used by deleteUser, then removes the organization and role links.
                userDao.updateUserDelete(hashMap.get("userId").toString());
                // 删除用户与部门关系和用户与角色关系
                organizeService.deleteUserOrgRelByUserId(hashMap.get("userId").toString());
                roleService.deleteUserRoleByUserId(hashMap.get("userId").toString());
                //用户权限调整为其他
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                // After the old role links are removed, the user gets one new link to roleId "2"
                // with a fresh id from PublicUtil.hex32.
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                gxYyUserRoleRel.setUserId(hashMap.get("userId").toString());
                gxYyUserRoleRel.setRoleId("2");
                roleService.saveUserRole(gxYyUserRoleRel);
                code = "0000";
            } else {
                code = "0033";
            }
        } else {
            code = "0033";
        }
        // Same post-success sync as deleteUser: only under 320700, and the synchUser result
        // becomes the response code.
        if(StringUtils.equals("0000",code) && StringUtils.equals("320700",Constants.register_dwdm)){
            User user = new User();
            user.setUserGuid((String)hashMap.get("userId"));
            code = userModelService.synchUser(user,"delUser");
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 修改用户信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateUser")
    @Rzgl(czlx = "200005", czlxmc = "修改用户信息")
    @CheckAccessToken
    public ResponseMainEntity updateUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        User user = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), User.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = 1;
        if (requestMainEntity.getHead().getRole() != null) {
            role = requestMainEntity.getHead().getRole();
        }
        // The target GUID comes from the User in the data; without it the method returns 0001 and
        // checks nothing else.
        String updateUserId = user.getUserGuid();
        if (StringUtils.isNotBlank(updateUserId)) {
            // checkUpdateUserCondition must return 0000 before permissions are checked; any other
            // code it returns becomes the response unchanged.
            code = userModelService.checkUpdateUserCondition(user);
            if (StringUtils.equals("0000", code)) {
                Map param = new HashMap();
                param.put("userId", updateUserId);
                // Permission is judged on a map that holds only the target userId. There is no
                // separate role-2 branch here, so role 2 depends entirely on judgePowerUser, and
                // role 1 overrides it.
                boolean flag = organizeService.judgePowerUser(userId, param);
                if (role == 1) {
                    flag = true;
                }
                if (flag) {
                    userModelService.updateUserInfo(user);
                    code = "0000";
                } else {
                    code = "0033";
                }
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 登录用户进行修改用户
     * @param requestMainEntity
     * 登录用户guid取自请求头中userGuid，与被修改用户guid比较
     * @参数 被修改用户的role，请求参数updateRoleId
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateUserLiaoning")
    @Rzgl(czlx = "200005", czlxmc = "修改用户信息")
    @CheckAccessToken
    public ResponseMainEntity updateUserLiaoning(@RequestBody RequestMainEntity requestMainEntity) throws Exception {
        String code = "0001";
        User user = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), User.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        //被修改用户的角色
        String updateRoleId = CommonUtil.formatEmptyValue(hashMap.get("updateRoleId"));
        // The role of the user being edited is resolved from updateRoleId, and its name drives the
        // same self-or-role-"3" rule as deleteUserLiaoning.
        String updateRole = roleService.getRoleLevelByRoleId(updateRoleId).getName();
        Map param = new HashMap();
        String updateUserId = user.getUserGuid();
        if (StringUtils.isNotBlank(updateUserId)) {
            code = userModelService.checkUpdateUserCondition(user);
            if (StringUtils.equals("0000", code)) {
                // param receives the target userId once the condition check passes and is returned
                // as the response data, even when the permission rule then yields 0033.
                param.put("userId", updateUserId);
                boolean flag = true;
                // The header role is not consulted here; only the caller's own GUID and the target
                // role name decide. Example: editing oneself passes whatever the target role is.
                if(!userId.equals(updateUserId) && !"3".equals(updateRole)){
                    flag = false;
                }
                if (flag) {
                    userModelService.updateUserInfo(user);
                    code = "0000";
                } else {
                    code = "0033";
                }
            }
        }
        return new ResponseMainEntity(code, param);
    }

    /**
     * 分页查询用户信息
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryUser")
    @CheckAccessToken
    public ResponseMainEntity queryUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        // Unboxes the head role, so the caller's role and GUID overwrite any role or userId keys
        // the client sent.
        int role = requestMainEntity.getHead().getRole();
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        // queryPublicOrg may add or change filter keys; its result replaces the map and is used
        // both for paging and as the query parameters.
        hashMap = (HashMap) organizeService.queryPublicOrg(hashMap);
        //分页查询用户列表
        Pageable pageable = PublicUtil.getPageable(hashMap);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // The lxdh and zjid filters are encrypted with SM4 when SECRET_KEY is configured,
        // otherwise with AES under AES_KEY, so the mapped statement is matched against encrypted
        // values rather than plain text.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            hashMap.put("lxdh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(hashMap.get("lxdh"))));
            hashMap.put("zjid", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(hashMap.get("zjid"))));
        } else {
            hashMap.put("lxdh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("lxdh")), Constants.AES_KEY));
            hashMap.put("zjid", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("zjid")), Constants.AES_KEY));
        }
        // The statement name selects the MyBatis query; the Pageable controls offset and size, and
        // the returned Page carries both the rows and the total count.
        Page<User> listPage = repository.selectPaging("queryOrganizeUserListByPage", hashMap, pageable);
        // Each returned row is decrypted in place by userService.userDecryptData before it is
        // placed in the response.
        for(User user : listPage.getRows()){
            userService.userDecryptData(user);
        }
        // totalNum is the total number of matches across all pages, while userList holds only the
        // rows of the requested page.
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("userList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 预约黑名单台账接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryYyhmdOrganizeUser")
    @CheckAccessToken
    @ApiOperation(value = "预约黑名单台账接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "预约黑名单台账接口v2版")
    public ResponseMainEntity queryOrganizeUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        // Scoped the same way as queryUser through role, userId and queryPublicOrg, but the
        // filters are not encrypted and the rows are not decrypted.
        hashMap = (HashMap) organizeService.queryPublicOrg(hashMap);
        //分页查询用户列表
        Pageable pageable = PublicUtil.getPageable(hashMap);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // Runs the blacklist statement; the page is typed Page<List<User>>, but its rows are
        // passed straight to the response without being inspected.
        Page<List<User>> listPage = repository.selectPaging("queryOrganizeUserHmdListByPage", hashMap, pageable);
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("userList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 预约黑名单修改接口
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateYyhmd")
    @CheckAccessToken
    @ApiOperation(value = "修改预约黑名单接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "修改预约黑名单接口v2版")
    @Rzgl(czlx = "500005", czlxmc = "解除预约黑名单")
    public ResponseMainEntity updateYyhmd(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        User user = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), User.class);
        // Both the user GUID and the new yyhmd value must be non-blank; otherwise 0001 is
        // returned.
        if (user!=null&&StringUtils.isNoneBlank(user.getUserGuid(),user.getYyhmd())) {
            //检查是否存在
            User checkUser = userService.selectByPrimaryKey(user.getUserGuid());
            // The user must already exist; an unknown GUID leaves the code at 0001 and writes
            // nothing.
            if (checkUser!=null&&StringUtils.isNotBlank(checkUser.getUserGuid())) {
                // The change is stamped with the current time and with the caller's GUID from the
                // head before updateUserYyhmd writes it.
                user.setYyhmdUpdateTime(new Date());
                user.setYyhmdUpdateUser(requestMainEntity.getHead().getUserGuid());
                userService.updateUserYyhmd(user);
                code = "0000";
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 根据条件查询用户
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getuserbycondition")
    @CheckAccessToken
    public ResponseMainEntity getUserByCondition(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        // The raw request map is used as query parameters with no role or userId scoping added.
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        //分页查询用户列表
        Pageable pageable = PublicUtil.getPageable(map);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<User> listPage = repository.selectPaging("queryUserByMapByPage", map, pageable);
        // Only AES with AES_KEY is used to decrypt the ID number and phone, whatever SECRET_KEY
        // holds; blank fields are left as they are.
        for(User user : listPage.getRows()) {
            if(StringUtils.isNotBlank(user.getUserZjid())) {
                user.setUserZjid(AESEncrypterUtil.DecryptNull(user.getUserZjid(), Constants.AES_KEY));
            }
            if(StringUtils.isNotBlank(user.getLxDh())) {
                user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(), Constants.AES_KEY));
            }
        }
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("userList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 角色信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveRole")
    @CheckAccessToken
    public ResponseMainEntity saveRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        GxYyRole gxYyRole = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyRole.class);
        int role = requestMainEntity.getHead().getRole();
        // Role 2 is refused with 0031; other roles need all four fields, or the method returns
        // 0001.
        if (role != 2) {
            if (StringUtils.isNoneBlank(gxYyRole.getRoleName(), gxYyRole.getRoleId(), gxYyRole.getIsAdmin(), gxYyRole.getBelongRole())) {
                code = "0000";
                Map param = new HashMap();
                // Duplicate check in two separate queries, first by roleId and then by roleName; a
                // match on either sets 0038 and the save is skipped.
                param.put("roleId", gxYyRole.getRoleId());
                List<GxYyRole> roleList = roleService.queryRolesByMap(param);
                if (CollectionUtils.isNotEmpty(roleList)) {
                    code = "0038";
                }
                // The map is cleared so that the second query filters by name alone and not by id
                // and name together.
                param.clear();
                param.put("roleName", gxYyRole.getRoleName());
                List<GxYyRole> roleList2 = roleService.queryRolesByMap(param);
                if (CollectionUtils.isNotEmpty(roleList2)) {
                    code = "0038";
                }
                if (StringUtils.equals("0000", code)) {
                    // saveRole returns a map whose "code" entry becomes the response code.
                    Map result = roleService.saveRole(gxYyRole);
                    code = CommonUtil.formatEmptyValue(result.get("code"));
                }
            }
        } else {
            code = "0031";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 角色信息删除
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/deleteRole")
    @CheckAccessToken
    public ResponseMainEntity deleteRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        String role = CommonUtil.formatEmptyValue(requestMainEntity.getHead().getRole());
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String deleteRoleId = CommonUtil.formatEmptyValue(hashMap.get("roleId"));
        // Both the caller's role, as a string, and the target roleId must be present;
        // deleteRoleLogic makes every further decision and supplies the code.
        if (StringUtils.isNotBlank(deleteRoleId) && StringUtils.isNotBlank(role)) {
            code = roleService.deleteRoleLogic(role, deleteRoleId);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @描述：修改角色，由角色服务判断登录用户是否有权限修改
     * @param requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateRole")
    @CheckAccessToken
    @ApiOperation(value = "修改角色接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "修改角色接口v2版")
    public ResponseMainEntity updateRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        GxYyRole gxYyRole = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyRole.class);
        int role = requestMainEntity.getHead().getRole();
        if (role != 2) {
            if (StringUtils.isNotBlank(gxYyRole.getRoleId())) {
                //判断是否有权限修改角色信息
                code = roleService.checkRightToUpdateRole(Integer.toString(role), gxYyRole);
                // checkRightToUpdateRole receives the caller's role as a string; any result other
                // than 0000 is returned as is and the role is left unchanged.
                if (StringUtils.equals("0000", code)) {
                    roleService.updateRole(gxYyRole);
                    code = "0000";
                }
            }
        } else {
            code = "0031";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * @描述：查询角色，传page和size时分页查询
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryRole")
    @CheckAccessToken
    public ResponseMainEntity queryRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        // Paging is used only when both page and size are present; otherwise the full list is
        // returned, with totalNum equal to its size.
        if (null != hashMap.get("page") && null != hashMap.get("size")) {
            // queryRolesMap may rewrite the request map before it is used for paging and as query
            // parameters.
            hashMap = (HashMap) roleService.queryRolesMap(hashMap);
            //分页查询角色列表,根据是否有page和size字段判断是否分页
            Pageable pageable = PublicUtil.getPageable(hashMap);
            //设置默认分页
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            Page<GxYyRole> listPage = repository.selectPaging("queryRolesByPage", hashMap, pageable);
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("roleList", listPage.getRows());
        } else {
            List<GxYyRole> gxYyRoleList = roleService.queryRoles(hashMap);
            resultMap.put("totalNum", gxYyRoleList.size());
            resultMap.put("roleList", gxYyRoleList);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @描述：根据roleId查询GxYyRole
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getRole")
    @CheckAccessToken
    public ResponseMainEntity getRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        // A missing roleId falls back to the empty string, which sends the request to
        // roleService.queryRoles instead.
        String roleId = MapUtils.getString(hashMap,"roleId", "");
        if(StringUtils.isNotBlank(roleId)){
            // Runs the paging statement as a plain, unpaged list filtered by the request map.
            List<GxYyRole> gxYyRoleList = repository.selectList("queryRolesByPage", hashMap);
            resultMap.put("roleList", gxYyRoleList);
        }else{
            List<GxYyRole> gxYyRoleList = roleService.queryRoles(hashMap);
            resultMap.put("roleList", gxYyRoleList);
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @描述：查询角色列表
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryRoleWjgl")
    @CheckAccessToken
    public ResponseMainEntity queryRoleWjgl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        //查询角色列表
        List<GxYyRole> gxYyRoleList = roleDao.queryRolesByPage(hashMap);
        resultMap.put("totalNum", gxYyRoleList.size());
        resultMap.put("roleList", gxYyRoleList);
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 部门信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveOrganize")
    @CheckAccessToken
    @Rzgl(czlx = "200006", czlxmc = "新增部门信息")
    public ResponseMainEntity saveOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        // The code starts at 0000 so the checks below can each override it; only 0000 lets the
        // save run.
        String code = "0000";
        GxYyOrganize gxYyOrganize = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrganize.class);
        int role = requestMainEntity.getHead().getRole();
        if (role != 2) {
            // For a role other than 1, a blank parentOrgId sets 0043. Example: role 3, no parent,
            // name "X" gives 0043; the duplicate check and save are skipped, and "X" being
            // non-blank keeps that code.
            if (role != 1 && StringUtils.isBlank(gxYyOrganize.getParentOrgId())) {
                //父级部门id为空代表根机构，此情况只有系统管理员可以新增
                code = "0043";
            }
            //验证
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                if (StringUtils.equals("0000", code)) {
                    // An existing organization with the same name gives 0039.
                    GxYyOrganize gxYyOrganize1 = organizeService.selectOrganizeByOrgName(gxYyOrganize.getOrgName());
                    if (null != gxYyOrganize1) {
                        code = "0039";
                    }
                    if (StringUtils.equals("0000", code)) {
                        // The organization is saved first, and its area relations are then written
                        // from the same bean.
                        organizeService.saveOrganize(gxYyOrganize);
                        organizeService.updateOrgXzqyRel(gxYyOrganize);
                        code = "0000";
                    }
                }
            } else {
                code = "0001";
            }
        } else {
            code = "0031";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 代办部门信息保存
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveDbOrganize")
    @CheckAccessToken
    @Rzgl(czlx = "200006", czlxmc = "新增代办部门信息")
    public ResponseMainEntity saveDbOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyOrganize gxYyOrganize = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrganize.class);
        int role = requestMainEntity.getHead().getRole();
        if (role != 2) {
            // The link row is filled in step by step: orgId from the caller's organization and
            // dborgId from the named organization.
            GxYyOrgdbRel gxYyOrgdbRel = new GxYyOrgdbRel();
            if(requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
                GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
                User user = userService.selectByPrimaryKey(requestMainEntity.getHead().getUserGuid());
                // The description is set only when both the caller's organization and user record
                // are found.
                if(organize != null && user != null){
                    gxYyOrganize.setOrgDescription("由" + organize.getOrgName() + "法院的" + user.getRealName() + "新增");
                }
                // If the caller's organization cannot be found, orgId stays unset on the link row
                // that is still saved below.
                if(organize != null){
                    gxYyOrgdbRel.setOrgId(organize.getOrgId());
                }
            }
            //验证
            if (StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                // An organization that already has this name is reused as dborgId; otherwise a new
                // one is saved with its area relations.
                GxYyOrganize gxYyOrganize1 = organizeService.selectOrganizeByOrgName(gxYyOrganize.getOrgName());
                if (null != gxYyOrganize1) {
                    gxYyOrgdbRel.setDborgId(gxYyOrganize1.getOrgId());
                } else {
                    organizeService.saveOrganize(gxYyOrganize);
                    organizeService.updateOrgXzqyRel(gxYyOrganize);
                    // Reads orgId from the bean after saveOrganize, so the link uses whatever id
                    // the save left on it.
                    gxYyOrgdbRel.setDborgId(gxYyOrganize.getOrgId());
                }
                // The link is saved in both branches and the code stays 0000; only a blank
                // orgName, giving 0001, or role 2, giving 0031, skips it.
                gxYyOrgdbRelDao.saveGxYyOrgdbRel(gxYyOrgdbRel);
            } else {
                code = "0001";
            }
        } else {
            code = "0031";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 部门信息删除
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/deleteOrganize")
    @CheckAccessToken
    @Rzgl(czlx = "200007", czlxmc = "删除部门信息")
    public ResponseMainEntity deleteOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        // Without an orgId the method returns 0001 and checks no permissions.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("orgId")))) {
            if (role != 2) {
                // judgePowerOrganize decides for roles other than 1 and 2; role 1 overrides it and
                // role 2 is refused with 0032.
                boolean flag = organizeService.judgePowerOrganize(userId, hashMap);
                if (role == 1) {
                    flag = true;
                }
                //验证
                if (flag && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("orgId")))) {
                    // saveOrganizeLs is called with the request map before the deletes, while the
                    // organization and its links still exist. The user links, role links,
                    // organization row and area links are then removed in that order.
                    organizeService.saveOrganizeLs(hashMap);
                    organizeService.deleteOrgUser(hashMap);
                    organizeService.deleteOrgRole(hashMap);
                    organizeService.deleteOrganize(hashMap);
                    organizeService.deleteOrgXzqyRel(String.valueOf(hashMap.get("orgId")));
                    code = "0000";
                } else {
                    code = "0032";
                }
            } else {
                code = "0032";
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 部门信息修改
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateOrganize")
    @CheckAccessToken
    @Rzgl(czlx = "200008", czlxmc = "修改部门信息")
    public ResponseMainEntity updateOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        Map map = new HashMap();
        String code = "0001";
        GxYyOrganize gxYyOrganize = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrganize.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        // A blank orgId returns 0001 without any checks.
        if (StringUtils.isNotBlank(gxYyOrganize.getOrgId())) {
            code = "0000";
            // An organization naming itself as parent gets 0042 and is not updated; if the caller
            // also lacks permission, 0032 replaces 0042.
            if (StringUtils.isNotBlank(gxYyOrganize.getParentOrgId()) && StringUtils.equals(gxYyOrganize.getParentOrgId(), gxYyOrganize.getOrgId())) {
                code = "0042";
            }
            Map param = Maps.newHashMap();
            param.put("orgId", gxYyOrganize.getOrgId());
            // Permission is checked on a map holding only the orgId; role 1 overrides the result.
            boolean flag = organizeService.judgePowerOrganize(userId, param);
            if (role == 1) {
                flag = true;
            }
            if (flag) {
                if (StringUtils.equals("0000", code)) {
                    // Any exception from either update is caught; its message goes into the
                    // response map under "msg" and the code becomes 0001.
                    try {
                        organizeService.updateOrganize(gxYyOrganize);
                        // 修改部门管辖区域
                        organizeService.updateOrgXzqyRel(gxYyOrganize);
                        code = "0000";
                    } catch (Exception e) {
                        map.put("msg", e.getMessage());
                        code = "0001";
                    }
                }
            } else {
                code = "0032";
            }
        }
        return new ResponseMainEntity(code, map);
    }

    /**
     * @描述：查询部门树，满足条件时追加公积金部门
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganizeTree")
    @CheckAccessToken
    public ResponseMainEntity queryOrganizeTree(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        // The "groupBy" flag is passed through the map to the service query.
        hashMap.put("groupBy", "groupBy");
        // Role 2 gets 0032 and an empty base list, but the checks below still run and may append
        // organizations to it.
        if (role != 2) {
            //根据请求参数用户的权限在返回相应的数据
            gxYyOrganizeList = organizeService.queryOrganizeTree(hashMap);
        } else {
            code = "0032";
        }
        // The area code comes from the head unless the request data supplies a non-blank xzqydm.
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
        }
        String sqlx = (String) hashMap.get("sqlx");
        //配置项中列出的角色可查询公积金部门
        boolean sfcxgjjRole = !StringUtils.equals("320600", Constants.register_dwdm);
        String sfcxgjjRolePzx = "queryOrganize.sfcxgjj.role";
        String sfcxgjjRoleValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sfcxgjjRolePzx);
        LOGGER.info("hlw_pz_pzx配置{}:{}", sfcxgjjRolePzx, sfcxgjjRoleValue);
        if (StringUtils.isNotBlank(sfcxgjjRoleValue)) {
            // The configured value is split on commas and compared as exact strings. Example:
            // "3,5" with role 5 matches, but "3, 5" does not, because the entry is " 5".
            List<String> sfcxgjjRoleList = Arrays.asList(sfcxgjjRoleValue.split(","));
            if (CollectionUtils.isNotEmpty(sfcxgjjRoleList) && sfcxgjjRoleList.contains(String.valueOf(role))) {
                sfcxgjjRole = true;
            }
        }

        // Organizations are added when any of three cases holds: an area code is present under
        // 320800; under 320600 the sqlx is 62, 17 or 99904013 and the role is allowed; or the
        // request sets sfcxgjj to "true" and the role is allowed.
        boolean flag = (StringUtils.isNotBlank(xzqydm) && StringUtils.equals("320800", Constants.register_dwdm)) ||
                (StringUtils.equals("320600", Constants.register_dwdm) && StringUtils.equalsAny(sqlx, "62", "17", "99904013") && sfcxgjjRole)
                //请求参数要求查询公积金
                || (hashMap.containsKey("sfcxgjj") && StringUtils.equals(String.valueOf(hashMap.get("sfcxgjj")), "true") && sfcxgjjRole);
        logger.info("是否查询公积金：" + flag);
        if (flag) {
            Map searchMap = new HashMap();
            searchMap.put("orgRole", "1");
            // The area filter is added for every register_dwdm except 320600, where organizations
            // are fetched without an area restriction.
            if (!StringUtils.equals("320600", Constants.register_dwdm)) {
                searchMap.put("orgXzqdm", xzqydm);
            }
            List<GxYyOrganize> gjjGxYyOrganizeList = organizeService.queryGjjOrganize(searchMap);
            gxYyOrganizeList.addAll(gjjGxYyOrganizeList);
        }
        // Because the appended organizations come last, distinctOrg keeps the base-list entry
        // whenever an orgId appears in both.
        gxYyOrganizeList = distinctOrg(gxYyOrganizeList);

        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * Returns the organizations chosen by queryOwnOrganizeTree for the caller's role and GUID;
     * role 2 gets 0032 with an empty list.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOwnOrganizeTree")
    @CheckAccessToken
    public ResponseMainEntity queryOwnOrganizeTree(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        if (role != 2) {
            //根据请求参数用户的权限在返回相应的数据
            gxYyOrganizeList = organizeService.queryOwnOrganizeTree(hashMap);
        } else {
            code = "0032";
        }
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @描述：根据登录用户的法定代表人证件号查询所属的部门
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganizeByfddbr")
    @CheckAccessToken
    public ResponseMainEntity queryOrganizeByfddbr(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
        // The user comes from loginModelService.getLoginUserInfo(), not from the request head, and
        // is passed whole to the legal-representative lookup.
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo();
        int role = requestMainEntity.getHead().getRole();
        if (role != 2) {
            // Role 2 is refused with 0032 and an empty list before the lookup.
            gxYyOrganizeList = organizeService.queryOrganizeListByFddbrzjh(userAndOrganize.getUser());
        } else {
            code = "0032";
        }
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @描述：查询所有部门
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganizeTreeAll")
    @CheckAccessToken
    public ResponseMainEntity queryOrganizeTreeAll(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();

        //存在所属角色时按所属角色查询
        GxYyBelongRoleRel belongRoleRel = roleService.queryBelongRole(String.valueOf(role));
        // If the caller's role has a non-blank belong role, that value is parsed as an int and
        // replaces role for the rest of the method; under 320800 it is also sent as roleId.
        if (belongRoleRel != null && StringUtils.isNotBlank(belongRoleRel.getBelongRole())) {
            role = Integer.parseInt(belongRoleRel.getBelongRole());
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                hashMap.put("roleId", role);
            }
        }
        // The "groupBy" flag is set before the role branch, so both calls below receive it.
        hashMap.put("groupBy", "groupBy");
        List<GxYyOrganize> gxYyOrganizeList;
        // After any substitution, role 2 is queried with role 5 and no userId, while other roles
        // are queried with their own role and GUID.
        if (role != 2) {
            hashMap.put("role", role);
            hashMap.put("userId", userId);
            //根据请求参数用户的权限在返回相应的数据
            gxYyOrganizeList = organizeService.queryOrganizeTreeAll(hashMap);
        } else {
            //默认查询银行
            hashMap.put("role", 5);
            gxYyOrganizeList = organizeService.queryOrganizeTreeAll(hashMap);
        }
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("xzqydm")))) {
            xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
        }
        // Organizations are appended only when an area code is present and register_dwdm is 320600
        // or 320800. Unlike queryOrganizeTree, this method does not remove duplicates.
        if (StringUtils.isNotBlank(xzqydm) && StringUtils.equalsAny(Constants.register_dwdm, "320600", "320800")) {
            Map searchMap = new HashMap();
            searchMap.put("orgRole", "1");
            searchMap.put("orgXzqdm", xzqydm);
            List<GxYyOrganize> gjjGxYyOrganizeList = organizeService.queryGjjOrganize(searchMap);
            gxYyOrganizeList.addAll(gjjGxYyOrganizeList);
        }
        //屏蔽法定代表人相关的信息
        if (StringUtils.equals("320508",Constants.register_dwdm)){
            for (GxYyOrganize organize:gxYyOrganizeList){
                organize.setOrgFddbr(null);
                organize.setOrgFddbrdh(null);
                organize.setOrgFddbrzjh(null);
            }
        }

        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * Passes the raw request map to organizeService.queryOrganize with no role checks and returns
     * its list.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganizeTreeNew")
    @CheckAccessToken
    public ResponseMainEntity queryOrganizeTreeNew(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> gxYyOrganizeList;
        gxYyOrganizeList = organizeService.queryOrganize(hashMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * Removes entries whose orgId has already been seen and keeps the first one. Example: ids [A,
     * B, A, C] become [A, B, C]. A null or empty input is returned unchanged.
     */
    private List<GxYyOrganize> distinctOrg(List<GxYyOrganize> gxYyOrganizeList){
        if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
            List<String> orgIds = new ArrayList<>();
            // The filter records each id in a side list. The stream is sequential, so encounter
            // order decides which entry stays, and each contains call scans the whole list.
            gxYyOrganizeList = gxYyOrganizeList.stream()
                    .filter(gxYyOrganize -> {
                        // Null orgIds are compared like any other value: the first null is kept
                        // and later nulls are dropped.
                        boolean flag = !orgIds.contains(gxYyOrganize.getOrgId());
                        orgIds.add(gxYyOrganize.getOrgId());
                        return flag;
                    })
                    .collect(Collectors.toList());
        }
        return  gxYyOrganizeList;
    }

    /**
     * @desc 查询所有银行
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryBankTreeAll")
    @CheckAccessToken
    @ApiOperation(value = "查询所有银行接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "查询所有银行接口v2版")
    public ResponseMainEntity queryBankTreeAll(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // roleId 5 is forced, overriding any roleId the client sent.
        hashMap.put("roleId", 5);
        Integer role = requestMainEntity.getHead().getRole();
        //角色99时按roleId为10查询
        if(99==role&&StringUtils.equals("340300",Constants.register_dwdm)){
            // Only a caller with role 99 under register_dwdm 340300 is switched to roleId 10.
            hashMap.put("roleId", 10);
        }
        List<GxYyOrganize> gxYyOrganizeList;
        //查询所有银行
        gxYyOrganizeList = organizeService.queryBankTreeAll(hashMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @desc 查询所有税务
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/querySwTreeAll")
    @CheckAccessToken
    @ApiOperation(value = "查询所有银行接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "查询所有银行接口v2版")
    public ResponseMainEntity querySwTreeAll(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Reuses the bank query with roleId forced to 1.
        hashMap.put("roleId", 1);
        List<GxYyOrganize> gxYyOrganizeList;
        gxYyOrganizeList = organizeService.queryBankTreeAll(hashMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @desc 查询机构组织
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganizeAll")
    @CheckAccessToken
    @ApiOperation(value = "查询所有机构组织接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "查询所有机构组织接口v2版")
    public ResponseMainEntity queryOrganizeAll(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Passes the raw map, so the client's own roleId, if any, decides which organizations are
        // returned.
        List<GxYyOrganize> gxYyOrganizeList = organizeService.queryBankTreeAll(hashMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @descriptoin 以列表的情况返回给前台
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganize")
    @CheckAccessToken
    public ResponseMainEntity queryOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        // The caller's role and GUID overwrite any such keys from the client; role 2 gets 0032
        // with an empty result map.
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        if (role != 2) {
            hashMap = organizeService.queryPublicOrg(hashMap);
            //分页查询部门列表
            Pageable pageable = PublicUtil.getPageable(hashMap);
            if (pageable == null) {
                pageable = PageRequest.of(0, 10);
            }
            // filterPageMapByV2 reshapes the map before it is used as query parameters, while the
            // Pageable is read from the unfiltered map.
            Page<GxYyOrganize> listPage = repository.selectPaging("queryOrganizeListByPage", PublicUtil.filterPageMapByV2((HashMap) hashMap), pageable);

            if (CollectionUtils.isNotEmpty(listPage.getRows())) {
                // Legal-representative fields are decrypted in place on the page rows.
                organizeService.decryptFddbr(listPage.getRows());
            }

            for (GxYyOrganize organize : listPage.getRows()) {
                // Only organizations with an lqfs value get its dictionary name and, if shzt is
                // blank, a default shzt of "1".
                if (StringUtils.isNotBlank(organize.getLqfs())) {
                    organize.setLqfsmc(zdService.getRedisUtilsDictMcByDm("LQFS", organize.getLqfs()));
                    if(StringUtils.isBlank(organize.getShzt())){
                        organize.setShzt("1");
                    }
                }
                //审核状态单独查
                String orgZdmc = zdService.getRedisUtilsDictMcByDm("ORGSHZT", organize.getShzt());
                // The review-status name is looked up for every row, including rows whose shzt is
                // still blank.
                organize.setShztmc(orgZdmc);
                //部门对应的行政区域
                List<GxYyOrgXzqRel> gxYyOrgXzqRelList = organizeService.queryOrgXzqRelByBmid(organize.getOrgId());
                // Area codes are fetched with one query per row and joined with commas. Example:
                // codes a, b, c give "a,b,c"; the isNotBlank test means a blank first code does
                // not leave a leading comma.
                if(CollectionUtils.isNotEmpty(gxYyOrgXzqRelList)){
                    String glxzqy ="";
                    for(GxYyOrgXzqRel gxYyOrgXzqRel : gxYyOrgXzqRelList){
                        if(StringUtils.isNotBlank(glxzqy)){
                            glxzqy  = glxzqy + "," + gxYyOrgXzqRel.getXzqydm();
                        }else{
                            glxzqy = gxYyOrgXzqRel.getXzqydm();
                        }
                    }
                    organize.setGlxzqy(glxzqy);
                }
            }
            // The total comes from the paged query; only the current page's organizations are
            // returned.
            resultMap.put("totalNum", listPage.getRecords());
            resultMap.put("orgList", listPage.getRows());
        } else {
            code = "0032";
        }
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * @descriptoin 以列表的情况返回给前台
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrganizeList")
    @CheckAccessToken
    public ResponseMainEntity queryOrganizeList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap<String, Object> hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Under 321000, at least one of orgId, orgName or orgNameJq is required; otherwise 0001 is
        // returned with an empty list and no query runs.
        if(StringUtils.equals(Constants.register_dwdm,"321000")
                &&StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("orgId")))
                &&StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("orgName")))
                &&StringUtils.isBlank(CommonUtil.formatEmptyValue(hashMap.get("orgNameJq")))){
            code = "0001";
            return new ResponseMainEntity(code, new ArrayList());
        }
        // Runs the paging statement as an unpaged list; a null or empty result is replaced by a
        // new empty list.
        List<GxYyOrganize> orgList = repository.selectList("queryOrganizeListByPage", hashMap);
        if (CollectionUtils.isEmpty(orgList)) {
            orgList = new ArrayList<GxYyOrganize>();
        }
        return new ResponseMainEntity(code, orgList);
    }

    /**
     * @desc 用户的禁用和启用功能
     * @param requestMainEntity
     * @return 返回禁用启用功能是否成功
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/changeValid")
    @CheckAccessToken
    @Rzgl(czlx = "200009", czlxmc = "用户的禁用与启用")
    public ResponseMainEntity<Map> changValid(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String changeUserId = CommonUtil.formatEmptyValue(hashMap.get("userId"));
        String userId = requestMainEntity.getHead().getUserGuid();
        String validReason = CommonUtil.formatEmptyValue(hashMap.get("validReason"));
        int role = requestMainEntity.getHead().getRole();
        // Role 2 gets 0033; a missing caller or target GUID gets 0037.
        if (role != 2) {
            if (StringUtils.isNotBlank(userId) && StringUtils.isNotBlank
                    (changeUserId)) {
                Map param = new HashMap();
                param.put("userId", changeUserId);
                // Permission is judged on a map holding only the target userId. When it fails for
                // a role other than 1, no branch sets a code, so 0001 is returned.
                boolean flag = organizeService.judgePowerUser(userId, param);
                if (role == 1) {
                    flag = true;
                }
                if (flag) {
                    // A GUID that matches no user record gives 0037.
                    User user = userService.selectByPrimaryKey(changeUserId);
                    if (user != null&&StringUtils.isNotBlank(user.getUserGuid())) {
                        // The loaded fields are encrypted before changeValid writes the record:
                        // with SM4, five fields including real name and organization name; with
                        // AES, only the two phone fields and the ID number.
                        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                            user.setRealName(SM4Util.encryptData_ECB(user.getRealName()));
                            user.setJgName(SM4Util.encryptData_ECB(user.getJgName()));
                            user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
                            user.setUserPhone(SM4Util.encryptData_ECB(user.getUserPhone()));
                            user.setUserZjid(SM4Util.encryptData_ECB(user.getUserZjid()));
                        } else {
                            user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                            user.setUserPhone(AESEncrypterUtil.EncryptNull(user.getUserPhone(), Constants.AES_KEY));
                            user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                        }
                        // A blank validReason leaves the stored reason as loaded.
                        if(StringUtils.isNotBlank(validReason)){
                            user.setValidReason(validReason);
                        }
                        userService.changeValid(user);
                        code = "0000";
                    } else {
                        code = "0037";
                    }
                }
            } else {
                code = "0037";
            }
        } else {
            code = "0033";
        }
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * @desc 控制资源， 传入roleId查询该用户所拥有的全部资源
     * @param requestMainEntity
     * @return 返回授权管理控制资源权限列表
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryResource")
    @CheckAccessToken
    public ResponseMainEntity queryResource(@RequestBody RequestMainEntity requestMainEntity) {
        Integer roleId = requestMainEntity.getHead().getRole();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // A role in the request data takes precedence; the head role is used only when the data
        // carries none.
        String role = CommonUtil.formatEmptyValue(hashMap.get("role"));
        if (StringUtils.isBlank(role) && null != roleId) {
            role = Integer.toString(roleId);
        }
        String code = null;
        List<GxYyRoleResource> gxYyRoleResourceList = new ArrayList<>();
        // 1007 is returned only when role is still null after both sources have been tried.
        if (null != role) {
            Map param = new HashMap();
            param.put("roleId", role);
            gxYyRoleResourceList = resourceService.queryResourceByMap(param);
            code = "0000";
        } else {
            code = "1007";
        }
        return new ResponseMainEntity(code, gxYyRoleResourceList);
    }

    /**
     * @desc 控制资源， 传入roleId根据执行类型查询资源权限
     * @param requestMainEntity
     * @return 返回授权管理控制资源权限列表
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryResourceByType")
    @CheckAccessToken
    public ResponseMainEntity queryResourceByType(@RequestBody RequestMainEntity requestMainEntity) {
        // Start and end times are logged in milliseconds around the resource lookup.
        logger.info("开始查询："+System.currentTimeMillis());
        Integer roleId = requestMainEntity.getHead().getRole();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Same rule as queryResource: data role first, head role as fallback.
        String role = CommonUtil.formatEmptyValue(hashMap.get("role"));
        if (StringUtils.isBlank(role) && null != roleId) {
            role = Integer.toString(roleId);
        }
        String code = null;
        Map result = new HashMap();
        if (null != role) {
            Map param = new HashMap();
            param.put("roleId", role);
            result = resourceService.queryResourceByType(param);
            code = "0000";
        } else {
            code = "1007";
        }
        logger.info("结束查询:"+System.currentTimeMillis());
        return new ResponseMainEntity(code, result);
    }

    /**
     * 授权管理授权界面，保存资源权限
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveRoleResource")
    @CheckAccessToken
    public ResponseMainEntity saveRoleResource(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer roleId = requestMainEntity.getHead().getRole();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String role = CommonUtil.formatEmptyValue(hashMap.get("role"));
        List<GxYyRoleResource> resourceList = new ArrayList<>();
        try {
            // Only a value that is not a List triggers the cast failure and 0025; the element
            // types are not checked because generic casts are erased.
            resourceList = (List<GxYyRoleResource>) hashMap.get("resourceList");
        } catch (Exception e) {
            code = "0025";
            logger.error("类型转换错误，请传正确的数据格式", e);
        }
        // Unboxes the head role; role 2 sets 0031, which also replaces a 0025 from the cast above.
        if (roleId == 2) {
            code = "0031";
        }
        if (StringUtils.equals("0000", code)) {
            if (StringUtils.isNotBlank(role) && CollectionUtils.isNotEmpty(resourceList)) {
                // The whole request map, including role and resourceList, goes to the service,
                // which returns the final code.
                code = resourceService.saveRoleResource(hashMap);
            } else {
                code = "0001";
            }
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 授权管理授权界面，保存菜单权限及权限范围
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @PostMapping(value = "/v2/userAccessModel/saveFunctionMenu")
    @CheckAccessToken
    @Rzgl(czlx = "200010", czlxmc = "角色授权")
    public ResponseMainEntity saveFunctionMenu(@RequestBody RequestMainEntity requestMainEntity) {
        String code = null;
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The data must contain a "menu" map and may contain a "scope" list of maps.
        Map menuMap = (Map) hashMap.get("menu");
        List<Map> param = (List<Map>) hashMap.get("scope");
        Integer role = requestMainEntity.getHead().getRole();
        if (null != role) {
            // Only roles that checkIsAdmin accepts may save menus; others get 2333, and a null
            // head role gets 1007.
            boolean flag = roleService.checkIsAdmin(Integer.toString(role));
            if (flag) {
                if (null != menuMap.get("role")) {
                    code = functionMenuService.saveFunctionMenu(menuMap);
                    // The scope is saved only after the menu save returns 0000 and the scope list
                    // is non-empty; the scope result's "code" then replaces the response code.
                    if (StringUtils.equals("0000", code) && CollectionUtils.isNotEmpty(param)) {
                        Map result = functionMenuService.saveAuthorizeMenuScope(param);
                        code = CommonUtil.formatEmptyValue(result.get("code"));
                    }
                } else {
                    code = "0001";
                }
            } else {
                code = "2333";
            }
        } else {
            code = "1007";
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 授权管理删除角色，查看该角色是否已经删除菜单权限
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/deleteFunctionMenu")
    @CheckAccessToken
    public ResponseMainEntity deleteFunctionMenu(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        int role = requestMainEntity.getHead().getRole();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String deleteRole = CommonUtil.formatEmptyValue(hashMap.get("role"));
        if (StringUtils.isNotBlank(deleteRole)) {
            hashMap.put("deleteRole", deleteRole);
            // The target role is moved to "deleteRole" before "role" is overwritten with the
            // caller's role, so the service receives both.
            hashMap.put("role", role);
            //查看该角色是否已经删除菜单权限
            code = functionMenuService.checkDeleteRoleFunctionMenu(hashMap);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 授权管理授权界面，返回所有权限列表
     * @param requestMainEntity
     * @return List
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getAuthorizeMenuScope")
    @CheckAccessToken
    public ResponseMainEntity authorizeMenuScope(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map map = new HashMap();
        // An empty map is passed, so the request body has no effect on the returned list.
        List<GxYyResource> gxYyMenuList = functionMenuService.queryAuthorizeMenuScope(map);
        return new ResponseMainEntity(code, gxYyMenuList);
    }

    /**
     * 授权管理保存角色授权后的权限范围
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveAuthorizeMenuScope")
    @CheckAccessToken
    public ResponseMainEntity saveAuthorizeMenuScope(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        // The data is parsed as a JSON array of maps; an empty array returns 0001 without calling
        // the service.
        List<Map> param = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), Map.class);
        if (CollectionUtils.isNotEmpty(param)) {
            Map result = functionMenuService.saveAuthorizeMenuScope(param);
            code = CommonUtil.formatEmptyValue(result.get("code"));
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * 授权管理查看菜单权限，右侧返回该角色所拥有的菜单权限
     * @param requestMainEntity
     * @return Map
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryRoleFunctionMenu")
    @CheckAccessToken
    @ApiOperation(value = "查询角色的所有功能菜单v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "查询角色的所有功能菜单v2版")
    public ResponseMainEntity queryRoleFunctionMenu(@RequestBody RequestMainEntity requestMainEntity) {
        Integer role = requestMainEntity.getHead().getRole();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // When the data names no role, the caller's role is used as the role to inspect.
        String roleId = CommonUtil.formatEmptyValue(hashMap.get("role"));
        if (StringUtils.isBlank(roleId)) {
            hashMap.put("role", Integer.toString(role));
        }
        Map result = new HashMap();
        String code;
        // 角色id限制
        if (null != role && role != 2) {
            // Refuses role 2 and a null head role with 2333; queryGxYyMenuByMap applies the
            // opposite rule and serves only role 2.
            Map menuMap = functionMenuService.queryFunctionMenuByRole(hashMap);
            List<GxYyResource> gxYyResourceList = functionMenuService.queryAuthorizeMenuScope(hashMap);
            result.put("menu", menuMap);
            result.put("scope", gxYyResourceList);
            // The authority is looked up for the effective role; a null result is replaced by an
            // empty map, so the "authority" key is always present on success.
            Map map = functionMenuService.getDataAuthorityByRole(CommonUtil.formatEmptyValue(hashMap.get("role")));
            if (null != map) {
                result.put("authority", map);
            } else {
                result.put("authority", Maps.newHashMap());
            }
            code = "0000";
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 初始化权限
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getWebRoleFunctionMenu")
    @CheckAccessToken
    public ResponseMainEntity getWebRoleFunctionMenu(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Integer role = requestMainEntity.getHead().getRole();
        Map requestParam = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // A role in the data replaces the head role and must parse as an integer.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(requestParam.get("role")))) {
            role = Integer.valueOf(CommonUtil.formatEmptyValue(requestParam.get("role")));
        }
        Map result = new HashMap();
        if (role != null) {
            Map param = new HashMap();
            // The role is queried with clientType "2"; the service result map is returned as is.
            param.put("role", role);
            //默认初始化web
            param.put("clientType", "2");
            //查询该角色的菜单权限
            result = functionMenuService.queryWebFunctionMenuByMap(param);
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }

    /**
     * 初始化业务登记办理个人权限
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getWebRoleFunctionSqlxMenu")
    @CheckAccessToken
    public ResponseMainEntity getWebRoleFunctionSqlxMenu(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Integer role = requestMainEntity.getHead().getRole();
        Object result = new Object();
        if (role != null) {
            Map param = new HashMap();
            param.put("role", role);
            //默认初始化web
            param.put("clientType", "2");
            // areaType "3" is added to the web client type; only the "result" entry of the service
            // map is returned, and without a role the payload is a bare Object.
            param.put("areaType", "3");
            //查询该角色的菜单权限
            Map map = functionMenuService.getWebRoleFunctionSqlxMenu(param);
            result = map.get("result");
            code = "0000";
        }
        return new ResponseMainEntity(code, result);
    }
    /**流程确认界面
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getSqlxProcessHead")
    @CheckAccessToken
    public ResponseMainEntity getSqlxProcessHead(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        Object object = new Object();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String sqlx = CommonUtil.formatEmptyValue(hashMap.get("sqlx"));
        String clientType = CommonUtil.formatEmptyValue(hashMap.get("clientType"));
        // Both sqlx and clientType are required; the whole request map is passed on and only the
        // service's "result" entry is returned.
        if(StringUtils.isNotBlank(sqlx) && StringUtils.isNotBlank(clientType)){
           object = functionMenuService.getSqlxProcessHead(hashMap).get("result");
            code =  "0000";
        }
        return new ResponseMainEntity(code, object);
    }

    /**
     * 获取当前登录用户所属角色的数据权限
     * @param requestMainEntity
     * @return Map
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getResourceScope")
    @CheckAccessToken
    public ResponseMainEntity getResourceScope(@RequestBody RequestMainEntity requestMainEntity) {
        // 取登录用户的role
        Integer role = requestMainEntity.getHead().getRole();
        String code = null;
        // The Referer header is read from the current servlet request through
        // RequestContextHolder; it only gates the call, since getResourceScope takes no arguments.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String resource = request.getHeader("Referer");
        GxYyRoleResource gxYyRoleResource = null;
        if (null != role) {
            if (StringUtils.isNotBlank(resource)) {
                // A present Referer gives 0000 with the service's scope, a missing Referer gives
                // 0028, and a null head role gives 1007.
                gxYyRoleResource = resourceService.getResourceScope();
                code = "0000";
            } else {
                code = "0028";
            }
        } else {
            code = "1007";
        }
        return new ResponseMainEntity(code, gxYyRoleResource);
    }

    /**
     * @功能:单位的唯一校验
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/checkorganize")
    public String checkOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        // Returns the bare code string rather than a ResponseMainEntity.
        String code = "0000";
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // At least one of orgName or orgTyxydm is required; any matching organization gives 0039.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgName"))) || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgTyxydm")))){
            //验证机构登录名称和机构统一信用代码是否重复
            List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeListWithOutCertify(param);
            if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                code = "0039";
            }
        }else{
            code = "0001";
        }
        return code;
    }

    /**
     * @功能:单位的唯一校验
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/checkOrganizeOrgId")
    public Map checkOrganizeOrgId(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map res = new HashMap<>(2);
        Map param = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Same uniqueness check as checkOrganize, but the response map also carries the orgId of
        // the first match.
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgName")))
                || StringUtils.isNotBlank(CommonUtil.formatEmptyValue(param.get("orgTyxydm")))){
            //验证机构登录名称和机构统一信用代码是否重复
            List<GxYyOrganize> gxYyOrganizeList = organizeService.queryOrganizeListWithOutCertify(param);
            if(CollectionUtils.isNotEmpty(gxYyOrganizeList)){
                code = "0039";
                res.put("orgId", gxYyOrganizeList.get(0).getOrgId());
            }
        }else{
            code = "0001";
        }
        res.put("code", code);
        return res;
    }
    /**
     * @功能:社会单位在线注册的信息保存
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/savelegalorganize")
    @Rzgl(czlx = "200006", czlxmc = "新增部门信息")
    public String saveLegalOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyOrganize gxYyOrganize = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrganize.class);
        // All eight fields, including id, role, legal-representative data and certificate type,
        // must be non-blank; otherwise 0001 is returned.
        if (StringUtils.isNoneBlank(gxYyOrganize.getOrgName(),
                                    gxYyOrganize.getOrgTyxydm(),
                                    gxYyOrganize.getOrgId(),
                                    gxYyOrganize.getRoleId(),
                                    gxYyOrganize.getOrgFddbrdh(),
                                    gxYyOrganize.getOrgFddbr(),
                                    gxYyOrganize.getOrgFddbrzjh(),
                                    gxYyOrganize.getOrgZjlx())) {
        // Review status is set only when org.is.need.sh is "true": shzt is "0" when the roleId is
        // listed in register.org.sh.role and "1" otherwise. Example: a list of "4,5" and roleId
        // "5" give "0".
        if(StringUtils.equals("true", AppConfig.getProperty("org.is.need.sh"))){
            boolean xysh = false;
            if (StringUtils.isNoneBlank(AppConfig.getProperty("register.org.sh.role"))) {
                List<String> xyshRoles = Arrays.asList(AppConfig.getProperty("register.org.sh.role").split(","));
                if (xyshRoles.contains(gxYyOrganize.getRoleId())) {
                    xysh = true;
                }
            }
            if (xysh) {
                gxYyOrganize.setShzt("0");
            }else{
                gxYyOrganize.setShzt("1");
            }
        }
            organizeService.saveOrganize(gxYyOrganize);
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * @功能:社会单位法定代表人修改
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateLegalOrganize")
    @Rzgl(czlx = "200008", czlxmc = "修改部门信息")
    public String updateLegalOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        GxYyOrganize gxYyOrganize = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), GxYyOrganize.class);
        // Five fields must be non-blank; the update then writes whatever the bean carries.
        if (StringUtils.isNoneBlank(gxYyOrganize.getOrgName(),
                                    gxYyOrganize.getOrgId(),
                                    gxYyOrganize.getOrgFddbrdh(),
                                    gxYyOrganize.getOrgFddbr(),
                                    gxYyOrganize.getOrgFddbrzjh())) {
            organizeService.updateOrganize(gxYyOrganize);
        } else {
            code = "0001";
        }
        return code;
    }

    /**
     * Moves a user into the organization named by orgId. The user-organization link is replaced
     * when it points elsewhere, created when none exists, and left alone when it already matches.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveUserOrganize")
    @CheckAccessToken
    public String saveUserOrganize(@RequestBody RequestMainEntity requestMainEntity){
        String code = "0000";
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        String userId =  CommonUtil.formatEmptyValue(map.get("userId"));
        String orgId = CommonUtil.formatEmptyValue(map.get("orgId"));
        // Integer.valueOf(1).equals also handles a null head role, which is then sent to
        // judgePowerUser with the whole data map; a refusal gives 0033.
        if(!Integer.valueOf(1).equals(requestMainEntity.getHead().getRole()) && !organizeService.judgePowerUser(requestMainEntity.getHead().getUserGuid(), map)){
            code = "0033";
        }else if(StringUtils.isNotBlank(orgId)){
            // A blank orgId skips everything and still returns 0000.
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userId);
            if(gxYyOrgUserRel != null && StringUtils.isNotBlank(gxYyOrgUserRel.getOrgId())){
                if(!StringUtils.equals(gxYyOrgUserRel.getOrgId(),orgId)){
                    organizeService.deleteUserOrgRelByUserId(userId);
                    GxYyOrgUserRel orgUser = new GxYyOrgUserRel();
                    orgUser.setUserOrgRelId(PublicUtil.hex32());
                    orgUser.setOrgId(orgId);
                    orgUser.setUserId(userId);
                    organizeService.saveOrgUser(orgUser);
                }
            }else{
                GxYyOrgUserRel orgUser = new GxYyOrgUserRel();
                orgUser.setUserOrgRelId(PublicUtil.hex32());
                orgUser.setOrgId(orgId);
                orgUser.setUserId(userId);
                organizeService.saveOrgUser(orgUser);
            }

        }
        return code;
    }

    /**
     * Pages the user-management list for the caller's scope and marks each row as locked or
     * unlocked from its Redis password-error counter.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryYhglListByPage")
    @CheckAccessToken
    public ResponseMainEntity queryYhglListByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        //用户管理权限控制
        UserAndOrganize userAndOrganize = loginModelService.getLoginUserInfo(userId, role);
        // Under 321000, the caller's login info must exist with role 1 or belong role 1; otherwise
        // 2333 is returned with null data. Other register_dwdm values skip this check.
        boolean flag = (StringUtils.equals("321000",Constants.register_dwdm) && userAndOrganize != null && userAndOrganize.getRole()!=1 && userAndOrganize.getBelongRole() !=1)
                || (StringUtils.equals("321000",Constants.register_dwdm) && userAndOrganize == null);
        if(flag){
            return new ResponseMainEntity("2333",null);
        }
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        hashMap = (HashMap) organizeService.queryPublicOrg(hashMap);

        Pageable pageable = PublicUtil.getPageable(hashMap);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // Filters are encrypted with the same SM4-or-AES choice as in queryUser.
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            hashMap.put("lxdh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(hashMap.get("lxdh"))));
            hashMap.put("zjid", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(hashMap.get("zjid"))));
        } else {
            hashMap.put("lxdh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("lxdh")), Constants.AES_KEY));
            hashMap.put("zjid", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("zjid")), Constants.AES_KEY));
        }
        Page<User> listPage = null;
        listPage = repository.selectPaging("queryHfYhglListByPage", hashMap, pageable);
        if (CollectionUtils.isNotEmpty(listPage.getRows())) {
            for (User user : listPage.getRows()) {
                //判断用户是否锁定
                user.setSfsd("N");
                // Every row starts as "N". It becomes "Y" when the stored counter reaches the
                // threshold from passworderror.count, which defaults to 3. Example: count 3 with
                // no config gives "Y", and count 2 gives "N".
                String redisMmKey = user.getUserGuid() + "_passworderror_count";
                if (redisUtils.hasKey(redisMmKey)) {
                    // The Redis value is cast to Integer, so the counter must be stored as an
                    // Integer.
                    int count = (Integer) redisUtils.get(redisMmKey);
                    String mmcwcsCount = AppConfig.getProperty("passworderror.count");
                    int passWordErrorCount = 3;
                    if (StringUtils.isNotBlank(mmcwcsCount)) {
                        passWordErrorCount = Integer.parseInt(mmcwcsCount);
                    }
                    if (count >= passWordErrorCount) {
                        user.setSfsd("Y");
                    }
                }
            }
        }
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("userList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 查询用户列表时已有的基础上添加状态及用户类型查询参数
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryYhglListByPageLiaoning")
    @CheckAccessToken
    @Rzgl(czlx = "600077", czlxmc = "用户分页查询")
    public ResponseMainEntity queryYhglListByPageLiaoning(@RequestBody RequestMainEntity requestMainEntity) {
        logger.info("人员管理查询进入方法");
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        String userId = requestMainEntity.getHead().getUserGuid();
        logger.info("人员管理查询获的userid:" + userId);
        int role = requestMainEntity.getHead().getRole();
        logger.info("人员管理查询获的role:" + String.valueOf(role));
        //普通角色不允许查询
        if(String.valueOf(role).equals(RoleEnum.HALL_NORMAL_ROLE.getName())){
            return new ResponseMainEntity("2333",null);
        }
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        // djzxdm and parentRoleId are normalized through formatEmptyValue, so both keys are
        // present in the query map before queryPublicOrg runs.
        hashMap.put("djzxdm",CommonUtil.formatEmptyValue(hashMap.get("djzxdm")));
        hashMap.put("parentRoleId",CommonUtil.formatEmptyValue(hashMap.get("parentRoleId")));
        hashMap = (HashMap) organizeService.queryPublicOrg(hashMap);
        Pageable pageable = PublicUtil.getPageable(hashMap);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        //查询条件加密
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            hashMap.put("lxdh", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(hashMap.get("lxdh"))));
            hashMap.put("zjid", SM4Util.encryptData_ECB(CommonUtil.formatEmptyValue(hashMap.get("zjid"))));
        } else {
            hashMap.put("lxdh", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("lxdh")), Constants.AES_KEY));
            hashMap.put("zjid", AESEncrypterUtil.EncryptNull(CommonUtil.formatEmptyValue(hashMap.get("zjid")), Constants.AES_KEY));
        }
        // The logged map contains the filters after encryption.
        logger.info("人员管理查询入参为：" +  hashMap.toString() );
        Page<User> listPage = null;
        listPage = repository.selectPaging("queryYhglListLiaoningByPage", hashMap, pageable);
        logger.info("人员管理查询结果为：" +  listPage.getRows().toString());
        if (CollectionUtils.isNotEmpty(listPage.getRows())) {
            for (User user : listPage.getRows()) {
                //判断用户是否锁定
                user.setSfsd("N");
                // Same lock marking as queryYhglListByPage: the counter is compared with
                // passworderror.count, which defaults to 3.
                String redisMmKey = user.getUserGuid() + "_passworderror_count";
                if (redisUtils.hasKey(redisMmKey)) {
                    int count = (Integer) redisUtils.get(redisMmKey);
                    String mmcwcsCount = AppConfig.getProperty("passworderror.count");
                    int passWordErrorCount = 3;
                    if (StringUtils.isNotBlank(mmcwcsCount)) {
                        passWordErrorCount = Integer.parseInt(mmcwcsCount);
                    }
                    if (count >= passWordErrorCount) {
                        user.setSfsd("Y");
                    }
                }
            }
        }
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("userList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }
    /**
     * @descriptoin 以树的形式返回给前台
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrgTree")
    @CheckAccessToken
    public ResponseMainEntity queryOrgTree(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> gxYyOrganizeList = organizeService.queryGxYyOrganize(hashMap);
        // The flat organization list is nested into a parent-child tree by treeMenu.
        List<OrganizeInfo> organizeInfoList = treeMenu(gxYyOrganizeList);
        return new ResponseMainEntity(code, organizeInfoList);
    }

    /**
     * @descriptoin 以列表的情况返回给前台
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrgList")
    @CheckAccessToken
    public ResponseMainEntity queryOrgList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        int role = requestMainEntity.getHead().getRole();
        // Role 2 gets 0032 with an empty list; other roles get the list with legal-representative
        // fields decrypted in place.
        if (role != 2) {
            List<GxYyOrganize> gxYyOrganizeList = organizeService.queryGxYyOrganize(hashMap);

            organizeService.decryptFddbr(gxYyOrganizeList);

            return new ResponseMainEntity(code, gxYyOrganizeList);
        }
        code = "0032";
        return new ResponseMainEntity(code, new ArrayList());
    }

    /**
     * @descriptoin 以列表的情况返回给前台
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrgListForUser")
    @CheckAccessToken
    public ResponseMainEntity queryOrgListForUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> gxYyOrganizeList = organizeService.queryGxYyOrganize(hashMap);
        // Same query and decryption as queryOrgList, but with no role check.
        organizeService.decryptFddbr(gxYyOrganizeList);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * Builds the tree in one pass. childs maps each orgId to a single shared child list, so a
     * child seen before its parent still ends up under it. Example: [B with parent A, A as root]
     * puts B into childs[A], and A then receives that same list.
     */
    private List<OrganizeInfo> treeMenu(List<GxYyOrganize> list) {
        Map<String, List<OrganizeInfo>> childs = new HashMap<>();
        List<OrganizeInfo> res = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (GxYyOrganize cate : list) {

                // Each organization is copied into an OrganizeInfo by a JSON round trip before it
                // is attached.
                OrganizeInfo categoryInfo = PublicUtil.getBeanByJsonObj(cate, OrganizeInfo.class);
                List<OrganizeInfo> child = null;
                // Reuses a child list created earlier by one of this node's children, or creates
                // one and registers it.
                if ((child = childs.get(cate.getOrgId())) == null) {
                    child = new ArrayList<OrganizeInfo>();
                    childs.put(cate.getOrgId(), child);
                }

                categoryInfo.setSonOrgList(child);

                // A blank parentOrgId makes a root. A node whose parent is not in the input is
                // only attached to that parent's list and never reaches the result.
                if (StringUtils.isBlank(cate.getParentOrgId())) {
                    res.add(categoryInfo);
                } else {
                    if (childs.get(cate.getParentOrgId()) == null) {
                        childs.put(cate.getParentOrgId(), new ArrayList<OrganizeInfo>());
                    }
                    childs.get(cate.getParentOrgId()).add(categoryInfo);
                }
            }
        }
        return res;
    }

    /**
     * @descriptoin 查询部门及其用户
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrgTreeAndUser")
    @CheckAccessToken
    public ResponseMainEntity queryOrgTreeAndUser(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<OrganizeInfoAndUser> organizeInfoList = new ArrayList<>();

        int role = requestMainEntity.getHead().getRole();
        // Role 2 gets 0032 and an empty list; other roles get the service's organization-and-user
        // list for the raw map.
        if (role != 2) {
            organizeInfoList = organizeService.queryGxYyOrganizeInfoAndUser(hashMap);
        } else {
            code = "0032";
        }

        return new ResponseMainEntity(code, organizeInfoList);
    }

    /**
     * @描述：按登录的行政区划查询公积金部门
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryGjjOrganize")
    @CheckAccessToken
    public ResponseMainEntity queryGjjOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map searchMap = new HashMap();
        searchMap.put("orgRole", "1");
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        // The area code comes only from the head; the request data is not read.
        searchMap.put("orgXzqdm", xzqydm);
        List<GxYyOrganize> gxYyOrganizeList = organizeService.queryGjjOrganize(searchMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @desc 查询所有开发商
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryDeveloperTreeAll")
    @CheckAccessToken
    @ApiOperation(value = "查询所有开发商接口v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "查询所有开发商接口v2版")
    public ResponseMainEntity queryDeveloperTreeAll(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // roleId 4 is forced, overriding any roleId the client sent, and the bank query is reused.
        hashMap.put("roleId", 4);
        List<GxYyOrganize> gxYyOrganizeList;
        //查询所有开发商
        gxYyOrganizeList = organizeService.queryBankTreeAll(hashMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * @desc 查询部门中所有开发商信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryDeveloperTreeAllManager")
    @CheckAccessToken
    @ApiOperation(value = "查询部门中所有开发商信息",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "查询所有开发商接口v2版")
    public ResponseMainEntity queryDeveloperTreeAllManager(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Passes the raw request map to the same bank query, so the client's roleId decides the
        // result.
        List<GxYyOrganize> gxYyOrganizeList = organizeService.queryBankTreeAll(hashMap);
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }


    /**
     * 修改用户密码
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateUserPwd")
    @CheckAccessToken
    @Rzgl(czlx = "200001", czlxmc = "用户修改密码")
    public ResponseMainEntity updateUserPwd(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The raw data map is passed to the service; the response is 0000 unless the service
        // throws.
        userService.updateUserPwd(data);
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 用户中心，管理员修改用户密码
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateUserPwdByAdmin")
    @CheckAccessToken
    @Rzgl(czlx = "200001", czlxmc = "用户修改密码")
    public ResponseMainEntity updateUserPwdByAdmin(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // Same as updateUserPwd, but uses the service's admin variant.
        userService.updateUserPwdByAdmin(data);
        return new ResponseMainEntity(code, new HashMap());
    }


    /**
     * 根据主键id或者guid查询用户
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/getUserByMapOrdId")
    @CheckAccessToken
    public ResponseMainEntity getUserByMapOrdId(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<Map> maps = new ArrayList<>();
        Map data = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        // The service fills the given list and returns it. The TreeSet then keeps the first row
        // for each USER_GUID string and sorts by it: rows with GUIDs "b", "a", "b" become [a, b],
        // and rows without USER_GUID all compare as "null" and collapse to one.
        maps = userService.getUserByMapOrdId(data,maps);
        //maps去重
        maps = maps.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.get("USER_GUID") + ""))), ArrayList::new));
        return new ResponseMainEntity(code, maps);
    }



    /**
     * 银行后台人员管理查询用户列表
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryYhbmryListByPage")
    @CheckAccessToken
    public ResponseMainEntity queryYhbmryListByPage(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // Null data is replaced by an empty map, so the lookups below work on missing input.
        if(hashMap == null){
            hashMap = new HashMap(1);
        }
        Map resultMap = new HashMap();
        String userGuid = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        String orgId = CommonUtil.formatEmptyValue(hashMap.get("orgId"));
        //未传入orgId时取登录用户所属部门
        if(2 != role && StringUtils.isBlank(orgId)){
            // For roles other than 2 with no orgId in the data, the caller's organization is used;
            // role 2 without an orgId queries with no organization filter.
            UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo(userGuid, role);
            if(userAndOrg != null && StringUtils.isNotBlank(userAndOrg.getOrgId())){
                hashMap.put("orgId",userAndOrg.getOrgId());
            }
            // userAndOrg is put in the response even when the lookup returned null.
            resultMap.put("userAndOrg",userAndOrg);
        }


        Pageable pageable = PublicUtil.getPageable(hashMap);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        Page<Map> listPage = null;
        listPage = repository.selectPaging("queryYhbmryListByPage", hashMap, pageable);
        if (CollectionUtils.isNotEmpty(listPage.getRows())) {
            for (Map<String,String> userMap : listPage.getRows()) {
                // Rows are raw maps; the ID number and phone are decrypted in place with AES only,
                // whatever SECRET_KEY holds.
                userMap.put("userZjid",AESEncrypterUtil.DecryptNull(userMap.get("userZjid"), Constants.AES_KEY));
                userMap.put("lxDh",AESEncrypterUtil.DecryptNull(userMap.get("lxDh"), Constants.AES_KEY));
            }
        }
        resultMap.put("totalNum", listPage.getRecords());
        resultMap.put("userList", listPage.getRows());
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @desc 控制资源， 传入roleId查询该用户所拥有的全部关联部门
     * @param requestMainEntity
     * @return 返回全部关联部门
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryAllRelatedOrganizeTree")
    @CheckAccessToken
    public ResponseMainEntity queryAllRelatedOrganizeTree(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
        String userId = requestMainEntity.getHead().getUserGuid();
        int role = requestMainEntity.getHead().getRole();
        hashMap.put("role", role);
        hashMap.put("userId", userId);
        hashMap.put("groupBy", "groupBy");
        // Role 2 gets 0032 and an empty list; other roles get the related organizations for their
        // role and GUID, with the groupBy flag set.
        if (role != 2) {
            //根据请求参数用户的权限在返回相应的数据
            gxYyOrganizeList = organizeService.queryAllRelatedOrganizeTree(hashMap);
        } else {
            code = "0032";
        }
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }

    /**
     * 解锁用户
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/unLock")
    @ApiOperation(value = "解锁、锁定用户",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "解锁呗锁定用户")
    public ResponseMainEntity unLock(@RequestBody RequestMainEntity requestMainEntity) {
        User loginUser = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(),User.class);
        // The GUID comes from the request data, not from the head.
        String userGuid = loginUser.getUserGuid();
        // The counter key is deleted and updateLockById sets the lock flag to "0" only when a
        // counter exists; either way 0000 is returned.
        if (redisUtils.hasKey(userGuid + "_passworderror_count")){
            redisUtils.del(userGuid + "_passworderror_count");
            userDao.updateLockById("0",userGuid);
        }
        return new ResponseMainEntity("0000", null);
    }
    /**
     * 修改用户密码或手机号
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateYhmm")
    @Rzgl(czlx = "200005", czlxmc = "修改用户密码")
    public ResponseMainEntity updateYhmm(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0001";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        StringBuilder errorMsg = new StringBuilder();
        String yhmm = CommonUtil.formatEmptyValue(hashMap.get("yhmm"));
        String userGuid = CommonUtil.formatEmptyValue(hashMap.get("userGuid"));
        String id = CommonUtil.formatEmptyValue(hashMap.get("id"));
        String lxdhOld = CommonUtil.formatEmptyValue(hashMap.get("lxdhOld"));
        String lxdh = CommonUtil.formatEmptyValue(hashMap.get("lxdh"));
        // Requires userGuid and id, plus either a new password or lxdhOld; otherwise 0001 is
        // returned with an empty message.
        boolean flag =  StringUtils.isNoneBlank(userGuid,id) && (StringUtils.isNotBlank(yhmm)||StringUtils.isNotBlank(lxdhOld));
        if (flag) {
            //校验缓存中的凭证是否对应该用户
            Object userGuidYz = redisUtils.get("MMCZ:"+id);
            // The Redis entry "MMCZ:" + id must hold the same userGuid; a missing or different
            // value gives 9999 with an expiry message.
            if (userGuidYz!=null&&StringUtils.equals(userGuidYz.toString(), userGuid)){
                User user = new User();
                user.setUserGuid(userGuid);
                if (StringUtils.isNotBlank(yhmm)){
                    user.setUserPwd(yhmm);
                }
                // The update time is set even when only the phone number changes.
                user.setYhmmUpdateTime(new Date());
                if (StringUtils.isNotBlank(lxdhOld)){
                    user.setUserPhone(lxdhOld);
                }
                if (StringUtils.isNotBlank(lxdh)){
                    user.setLxDh(lxdh);
                }
                //单独修改手机号时，不能对空密码进行新增与修改
                if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))){
                    // The password arrives AES-encrypted; it is decrypted, signed with MD5 and
                    // MD5_SALT, and stored with yhzhczzt set to "2".
                    user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                    user.setYhzhczzt("2");
                }
                // DesensitizedUtils processes the bean with "dataTm" before the phone fields are
                // AES-encrypted for storage.
                user = DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                if (StringUtils.isNotBlank(user.getUserPhone())){
                    user.setUserPhone(AESEncrypterUtil.EncryptNull(user.getUserPhone(), Constants.AES_KEY));
                }
                if (StringUtils.isNotBlank(user.getLxDh())){
                    user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                }
                userService.updateUserPwdByPrimaryKey(user);
                code = "0000";
            }else{
                code = "9999";
                errorMsg.append("已过有效期");
            }
        }
        // errorMsg is empty on success and when the input check fails; only the Redis mismatch
        // fills it.
        return new ResponseMainEntity(code, errorMsg, new HashMap());
    }

    /**
     * @描述：根据roleId查询角色
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryRoleByRoleId")
    @CheckAccessToken
    public ResponseMainEntity queryRoleByRoleId(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        logger.info("***queryRoleByRoleId hashMap:" + JSONObject.toJSONString(hashMap));
        Map resultMap = new HashMap();
        String roleId = MapUtils.getString(hashMap,"roleId", "");
        List<GxYyRole> roleList = new ArrayList<>();
        // A blank roleId returns an empty list; otherwise the paging statement runs unpaged with
        // the request map. Both the request and the result are logged as JSON.
        if(StringUtils.isNotBlank(roleId)){
            roleList = repository.selectList("queryRolesByPage", hashMap);
        }
        resultMap.put("roleList", roleList);
        logger.info("***queryRoleByRoleId resultMap:" + JSONObject.toJSONString(resultMap));
        return new ResponseMainEntity(code, resultMap);
    }

    /**
     * 根据角色id修改角色数据权限
     * @param requestMainEntity
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/updateAuthorityByRole")
    @CheckAccessToken
    public ResponseMainEntity updateAuthorityByRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        Map resultMap = new HashMap();
        // The raw map goes to the service; the response is 0000 with an empty map unless the
        // service throws.
        functionMenuService.updateDataAuthorithById(hashMap);
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @描述：登录个人用户根据roleid获取对应菜单
     * @param requestMainEntity
     * @return Map{"role":"2"}
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryGxYyMenuByMap")
    @CheckAccessToken
    @ApiOperation(value = "个人用户获取菜单v2版",
            httpMethod = "POST",
            response = ResponseMainEntity.class,
            notes = "个人用户获取菜单v2版")
    public ResponseMainEntity queryGxYyMenuByMap(@RequestBody RequestMainEntity requestMainEntity) {
        Integer role = requestMainEntity.getHead().getRole();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String roleId = CommonUtil.formatEmptyValue(hashMap.get("role"));
        GxYyMenu gxYyMenu = new GxYyMenu();
        // 若无角色id传入，取当前登录用户的角色id
        if (StringUtils.isBlank(roleId)) {
            hashMap.put("role", Integer.toString(role));
        }
        String code;
        // Only role 2 is served; every other role gets 2333 and an empty GxYyMenu.
        if (null != role && role == 2) {
            gxYyMenu = functionMenuService.queryGxYyMenuByMap(hashMap);
            code = "0000";
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, gxYyMenu);
    }
    /**
     * @描述：获取onemapAccountid
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOnemapAccountid")
    public ResponseMainEntity queryOnemapAccountid(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The userId comes from the request data, and the service's value is returned as the
        // payload.
        String userId = CommonUtil.formatEmptyValue(hashMap.get("userId"));
        String onemapAccountid = userService.getOnemapAccountid(userId);
        return new ResponseMainEntity(code, onemapAccountid);
    }
    /**
     * @功能: 查询角色的专题范围
     * @param requestMainEntity
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryZtfwByRole")
    @CheckAccessToken
    public ResponseMainEntity queryZtfwByRole(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer role = requestMainEntity.getHead().getRole();
        List<ZtfwEntity> ztfwEntityList = Lists.newArrayList();
        HashMap queryParam = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (Objects.nonNull(role)) {
            // A role in the data takes precedence; a null head role gives 1007 even if the data
            // carries a role.
            if (StringUtils.isBlank(MapUtils.getString(queryParam, "role"))) {
                queryParam.put("role", role);
            }
            ztfwEntityList = functionMenuService.queryZtfwByRole(queryParam);
        } else {
            code = "1007";
        }
        return new ResponseMainEntity(code, ztfwEntityList);
    }
    /**
     * 保存专题范围
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/saveOrUpdateZtfw")
    @CheckAccessToken
    public ResponseMainEntity saveOrUpdateZtfw(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer role = requestMainEntity.getHead().getRole();
        // Only role 1 may save; each entry without a ztfwid gets a fresh id from PublicUtil.hex32
        // before saveOrUpateZtfw is called.
        if (role.intValue() == 1){
            List<ZtfwEntity> ztfwEntityList = PublicUtil.getBeanListByJsonArray(requestMainEntity.getData(), ZtfwEntity.class);
            for (ZtfwEntity ztfwEntity : ztfwEntityList) {
                String zwfwid = ztfwEntity.getZtfwid();
                if (StringUtils.isBlank(zwfwid)){
                    zwfwid = PublicUtil.hex32();
                }
                ztfwEntity.setZtfwid(zwfwid);
                functionMenuService.saveOrUpateZtfw(ztfwEntity);
            }
        }else {
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
    /**
     * 删除专题范围
     * @param requestMainEntity
     * @return String
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/deleteZtfw")
    @CheckAccessToken
    public ResponseMainEntity deleteZtfwById(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer role = requestMainEntity.getHead().getRole();
        ZtfwEntity ztfwEntity = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), ZtfwEntity.class);
        // Only role 1 may delete; other roles get 2333 and nothing is removed.
        if (role.intValue() == 1){
            functionMenuService.deleteZtfwById(ztfwEntity.getZtfwid());
        }else {
            code = "2333";
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }
    /**
     * @desc 查询所有单位代理人
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryOrgDlrList")
    @CheckAccessToken
    public ResponseMainEntity queryOrgDlrList(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer role = requestMainEntity.getHead().getRole();
        User queryParams = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), User.class);
        List<User> dlrList = new ArrayList<>();
        // Only role 1 gets the agent list; other roles get 2333 with an empty list.
        if (role == 1) {
            dlrList = organizeService.selectOrganizeDlrList(queryParams);
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, dlrList);
    }

    /**
     * @desc 查询所有未审核账号数量
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryWshYhsl")
    @CheckAccessToken
    public ResponseMainEntity queryWshYhSl(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        Integer role = requestMainEntity.getHead().getRole();
        Integer wshYhSl = 0;
        // Only role 1 gets the unreviewed-account count; other roles get 2333 with 0.
        if (role == 1) {
            wshYhSl = userDao.queryWshYhSl();
        } else {
            code = "2333";
        }
        return new ResponseMainEntity(code, wshYhSl);
    }
    /**
     * @功能:校验手机号是否存在
     */
    @RequestMapping(value = "/v2/loginModel/checkLxdhAndSave")
    @ResponseBody
    @CheckAccessToken
    @ApiOperation(value = "校验手机号是否存在",
            notes = "校验手机号是否存在")
    public ResponseMainEntity checkLxdhAndSave(@RequestBody RequestMainEntity requestMainEntity,
                                                HttpServletRequest request) {
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        String lxdh = CommonUtil.formatEmptyValue(hashMap.get("lxdh"));
        String userGuid = requestMainEntity.getHead().getUserGuid();
        // When the phone is free (0000), it is stored on the caller's record identified by the
        // head GUID.
        String code = userService.checkLxdh(lxdh);
        if(StringUtils.equals(code,"0000") ){
            userService.updateUserLxDh(userGuid,lxdh);
        }else if(StringUtils.equals(code,"1012")){
            // For 1012, this writes into the static CodeUtil.RESP_INFO map, which is shared by
            // every request that reports that code.
            CodeUtil.RESP_INFO.put("1012", "手机号已存在");
        }
        return new ResponseMainEntity(code, Maps.newHashMap());
    }

    /**
     * @描述：根据登录用户所属机构查询对应代办机构
     */
    @ResponseBody
    @RequestMapping(value = "/v2/userAccessModel/queryDbOrganize")
    @CheckAccessToken
    public ResponseMainEntity queryDbOrganize(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        List<GxYyOrganize> gxYyOrganizeList = new ArrayList<>();
        if(requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getUserGuid())){
            // The caller's organization is resolved from the head GUID; without a head GUID or a
            // matching organization, an empty list is returned.
            GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(requestMainEntity.getHead().getUserGuid());
            if(organize != null){
            List<GxYyOrgdbRel> gxYyOrgdbRelList = gxYyOrgdbRelDao.queryGxYyOrgdbRelByOrgid(organize.getOrgId());
                if(CollectionUtils.isNotEmpty(gxYyOrgdbRelList)){
                    // Each linked dborgId is resolved with its own selectOrganizeByOrgId call, in
                    // link order.
                    for(GxYyOrgdbRel gxYyOrgdbRel:gxYyOrgdbRelList){
                        gxYyOrganizeList.add(organizeService.selectOrganizeByOrgId(gxYyOrgdbRel.getDborgId()));
                    }
                }
            }
        }
        return new ResponseMainEntity(code, gxYyOrganizeList);
    }
}
