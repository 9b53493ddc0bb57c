/*
 * Registers, updates and validates platform users, writing the user record plus its role,
 * organisation and GxYyDtzx links through the injected services and DAOs. saveUser runs
 * checkCondition first, then registerUser, registerUserRole, registerUserOrg and registerUserDjzx.
 * checkCondition may itself finish the registration of an already imported account and signal this
 * with "0000000", which saveUser turns into "0000". Passwords arrive AES-encrypted and are stored
 * as a salted MD5 digest. Phone and ID numbers are looked up in encrypted form: SM4 ECB when
 * Constants.SECRET_KEY is set, otherwise AES with Constants.AES_KEY.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyDtzx;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.olcommon.service.business.GxYyDtzxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.alnerex.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stateless Spring service: apart from the logger, every field is an injected collaborator, so
 * calls share no per-request state here.
 */
@Service
public class UserModelServiceImpl implements UserModelService {

    Logger logger = Logger.getLogger(UserModelServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    UserDao userDao;
    @Autowired
    RoleService roleService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    OrganizeDao organizeDao;
    /**
     * Injected as the concrete class and used only by putUserIntoRedis.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    GxYyDtzxService gxYyDtzxService;
    @Autowired
    PublicModelService publicModelService;
    /**
     * @param user
     * @return code
     * @description 保存用户
     */
    @Override
    public String saveUser(User user, Map map, boolean isYzZcly) {
        // Default result, replaced by checkCondition's code whenever the guard below passes.
        String code = "1024";
        String userId = PublicUtil.hex32();
        user.setUserGuid(userId);
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            logger.info("保存用户前先检查条件");
            // checkCondition returns "0000" to go on, "0000000" when it has already completed an
            // imported account, or an error code.
            code = checkCondition(user, map, isYzZcly);
            if (StringUtils.equals("0000", code)) {
                // The ID number is trimmed only here, after checkCondition has run its lookup with
                // the value as sent.
                if (StringUtils.isNotBlank(user.getUserZjid())) {
                    user.setUserZjid(user.getUserZjid().trim());
                }

                // registerUser must come first: it sets the create date, generated user name and
                // hashed password on this object, and the calls below read the guid, roles and org
                // ids from it.
                registerUser(user);
                if (StringUtils.isNotBlank(user.getGh())) {
                    // Runs only when a gh value is supplied.
                    registerHcp(user.getUserGuid(),user.getRealName(),  user.getGh());
                }
                registerUserRole(user);
                registerUserOrg(user);
                registerUserDjzx(user);
                zdService.saveDjrydz(user);
            } else if (code.equals("0000000")) {
                return "0000";
            }
        }
        return code;
    }

    /**
     * Thin delegate to UserDao.registerHcp with the new user's guid.
     */
    private void registerHcp(String userGuid, String realName, String gh) {
        userDao.registerHcp(userGuid,realName,gh);
    }

    /**
     * Inserts one GxYyDtzx row tying the user guid to djzxDm when that code is present. It always
     * returns "0000" and is also called from the import branch of checkCondition.
     */
    public String registerUserDjzx(User user){
        String code = "0000";
        if (StringUtils.isNotBlank(user.getDjzxDm())) {
            GxYyDtzx gxYyDtzx = new GxYyDtzx();
            gxYyDtzx.setId(PublicUtil.hex32());
            gxYyDtzx.setUserId(user.getUserGuid());
            gxYyDtzx.setDjzxDm(user.getDjzxDm());
            gxYyDtzxService.insert(gxYyDtzx);
        }
        return code;
    }

    @Override
    public String saveUserApp(User user) {
        // 日志中不输出密码
        SimplePropertyPreFilter pwdFilter = new SimplePropertyPreFilter();
        pwdFilter.getExcludes().add("userPwd");
        logger.info("liaoning----user===" + JSON.toJSONString(user, pwdFilter));
        String code = "0000";
        if (StringUtils.equals(code, "0000")) {
            // Without a phone number nothing is saved, yet "0000" is still returned.
            if (StringUtils.isNotBlank(user.getLxDh())) {
                String lxdh ;
                HashMap queryMap = new HashMap<>();
                // The lookup key is encrypted with the same scheme chosen for storage, so it can
                // match the stored column.
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    lxdh = SM4Util.encryptData_ECB(user.getLxDh());
                }else {
                    lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
                }
                queryMap.put("lxDh", lxdh);
                List<User> userList = userService.getUserByMap(queryMap);
                logger.info("liaoning----userList===" + JSON.toJSONString(userList, pwdFilter));
                // No account holds this phone: create one with the fixed role from
                // registerUserRoleApp, with no condition checks and no org link.
                if (CollectionUtils.isEmpty(userList)) {
                    String userId = PublicUtil.hex32();
                    user.setUserGuid(userId);
                    if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
                        if (StringUtils.isNotBlank(user.getUserZjid())) {
                            user.setUserZjid(user.getUserZjid().trim());
                        }
                        registerUser(user);
                        logger.info("liaoning----registerUserRoleApp===" + JSON.toJSONString(user, pwdFilter));
                        registerUserRoleApp(user);
                    }
                } else {
                    // An account already holds the phone: only the first match gets the sent ID
                    // number and zjType "1"; the password and other sent fields are not applied.
                    User u = new User();
                    u.setUserZjid(user.getUserZjid());
                    u.setZjType("1");
                    u.setUserGuid(userList.get(0).getUserGuid());
                    // Same DesensitizedUtils conversion and AES fallback that registerUser applies
                    // before saving.
                    u = DesensitizedUtils.getBeanByJsonObj(u, User.class, "dataTm");
                    if(StringUtils.isBlank(Constants.SECRET_KEY)){
                        u.setUserZjid(AESEncrypterUtil.EncryptNull(u.getUserZjid(), Constants.AES_KEY));
                    }
                    logger.info("liaoning----updateUser===" + JSON.toJSONString(u, pwdFilter));
                    userService.updateUser(u);
                }
            }
        }
        // Always "0000", whichever branch ran.
        return "0000";
    }

    @Override
    public String synchUser(User user,String flag) {
        String code = "0000";
        // The flag both completes the endpoint URL (property value + "/" + flag) and selects the
        // payload below.
        String url = AppConfig.getProperty("lyg.synchronize.user.url")+"/"+flag;
        Map paramMap = new HashMap<>();
        // "addUser" sends the full account, including org data and password; any other flag sends
        // only guid, ID number, phone and name.
        if(StringUtils.equals("addUser",flag)) {
            paramMap.put("userGuid", user.getUserGuid());
            paramMap.put("orgId", user.getOrgId());
            paramMap.put("account", user.getUserName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createDate must be set, since format throws on null; the formatter is built per call
            // because SimpleDateFormat is not thread-safe.
            paramMap.put("createDate", sdf.format(user.getCreateDate()));
            paramMap.put("idcardNumber", user.getUserZjid());
            paramMap.put("phone", user.getLxDh());
            paramMap.put("name", user.getRealName());
            paramMap.put("orgName", user.getOrgName());
            paramMap.put("orgTyxydm", user.getOrgTyxydm());
            paramMap.put("password", user.getUserPwd());
            String result = publicModelService.httpClientPost(paramMap, null, url, null);
            // The reply must be JSON with a head object; its code field is returned, and a reply
            // of another shape raises an exception here.
            code =  JSON.parseObject(result).getJSONObject("head").getString("code");
        }else{
            paramMap.put("userGuid", user.getUserGuid());
            paramMap.put("idcardNumber", user.getUserZjid());
            paramMap.put("phone", user.getLxDh());
            paramMap.put("name", user.getRealName());
            String result = publicModelService.httpClientPost(paramMap, null, url, null);
            code =  JSON.parseObject(result).getJSONObject("head").getString("code");
        }
        return code;
    }


    /**
     * @param user
     * @return
     * @description 用户注册
     */
    public String registerUser(User user) {
        String code = "0000";
        // Every caller of registerUser gets a fresh create date and the valid flag 1.
        user.setCreateDate(new Date());
        user.setIsValid(1);
        // A blank user name is derived from the phone number by PublicUtil.getUserNameByLxdh.
        if (StringUtils.isBlank(user.getUserName())) {
            //生成一个用户名
            String userName = PublicUtil.getUserNameByLxdh(user.getLxDh());
            user.setUserName(userName);
        }
        // The incoming password is AES-encrypted; it is decrypted, then signed with MD5_SALT in
        // UTF-8, and only the digest is stored.
        user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
        user.setYzfs("3");
        user.setSfyz("Y");
        // The converted bean replaces the local reference, so the setters below and saveUser act
        // on it, not on the caller's object.
        user = DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
        // With no SM4 key, phone and ID are AES-encrypted right before the insert.
        if(StringUtils.isBlank(Constants.SECRET_KEY)){
            user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
            user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
        }
        userService.saveUser(user);
        return code;
    }

    /*
    用户角色的保存
    */
    public String registerUserRole(User user) {
        String code = "0000";
        // getRoleList must not be null here; blank entries are skipped, and each role gets its own
        // relation row with a new 32-character id.
        for (String role : user.getRoleList()) {
            if (StringUtils.isNotBlank(role)) {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                gxYyUserRoleRel.setRoleId(role);
                gxYyUserRoleRel.setUserId(user.getUserGuid());
                roleService.saveUserRole(gxYyUserRoleRel);
            }
        }
        return code;
    }

    /*
   app的用户角色注册
   */
    public String registerUserRoleApp(User user) {
        // Fixed role "2" for app sign-ups, whatever roles the request carried.
        String code = "0000";
        GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
        gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
        gxYyUserRoleRel.setRoleId("2");//个人
        gxYyUserRoleRel.setUserId(user.getUserGuid());
        roleService.saveUserRole(gxYyUserRoleRel);
        return code;
    }

    /*
  用户与机构的关联
   */
    public String registerUserOrg(User user) {
        String code = "0000";
        // No orgId, no relation row.
        if (StringUtils.isNotBlank(user.getOrgId())) {
            List<String> roleList = user.getRoleList();
            // With role "11" orgId is a comma list with one row per id, otherwise it is stored
            // whole: orgId "A,B" with roles ["11"] gives two rows, with roles ["2"] one row whose
            // orgId is "A,B".
            if (CollectionUtils.isNotEmpty(roleList) && roleList.contains("11")) {
                List<String> orgIdList = Arrays.asList(user.getOrgId().split(","));
                for (String orgId : orgIdList) {
                    GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
                    gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
                    gxYyOrgUserRel.setUserId(user.getUserGuid());
                    gxYyOrgUserRel.setOrgId(orgId);
                    organizeService.saveOrgUser(gxYyOrgUserRel);
                }
            } else {
                GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
                gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
                gxYyOrgUserRel.setUserId(user.getUserGuid());
                gxYyOrgUserRel.setOrgId(user.getOrgId());
                organizeService.saveOrgUser(gxYyOrgUserRel);
            }
        }
        return code;
    }


    /*
    用户注册前检查条件
     */
    public String checkCondition(User user, Map map, boolean isYzZcly) {
        // Later checks overwrite code, so the result is the last failing check, not the first one:
        // a bad password code can be replaced by "0034" from the role loop.
        logger.info("是否验证注册来源:" + isYzZcly);
        String code = "0000";
        User importUser = null;
        // "4444" when the password does not decrypt to a non-blank value.
        if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            code = "4444";
        }
        //查询密码校验方式
        if (map.containsKey("passwordType") && StringUtils.isNotBlank(map.get("passwordType").toString())) {
            String passWordType = map.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        } else if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            code = "0019";
        }

        // The ID and phone duplicate checks run only when the password passed.
        if (StringUtils.equals(code, "0000")) {
            if (StringUtils.isNotBlank(user.getUserZjid())) {
                String userZjid = "";
                // Same encryption choice as for storage, so the lookup compares like with like.
                if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    userZjid = SM4Util.encryptData_ECB(user.getUserZjid());
                }else {
                    userZjid = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);
                }
                User loginUser = userService.getUserByZjh(userZjid);
                if (loginUser != null) {
                    code = "1009";//用户证件号不允许重复
                }
            }
            if (StringUtils.equals(code, "0000")) {
                if (StringUtils.isNotBlank(user.getLxDh())) {
                    String lxdh ;
                    HashMap queryMap = new HashMap<>();
                    if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        lxdh = SM4Util.encryptData_ECB(user.getLxDh());
                    }else {
                        lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
                    }
                    queryMap.put("lxDh", lxdh);
                    List<User> userList = userService.getUserByMap(queryMap);
                    // Only the first match is examined. Without source checking any match is a
                    // duplicate; with it, a match whose zcly is not "1" is taken as an imported
                    // account to complete, and zcly "1" stays a duplicate.
                    if (CollectionUtils.isNotEmpty(userList) && !isYzZcly) {
                        code = "1012";//用户的联系电话不允许重复
                    }
                    //导入账户时，查询用户是不是存在，存在的时候判断是否是验证账户，如果不是说明用户未注册，只是导入的，进行完善数据
                    else if (CollectionUtils.isNotEmpty(userList) && isYzZcly) {
                        if (!StringUtils.equals("1", userList.get(0).getZcly())) {
                            importUser = userList.get(0);
                        } else {
                            code = "1012";//用户的联系电话不允许重复
                        }

                    }
                }
            }
        }
        // A taken jgName is rejected unless its owner is the imported account being completed.
        if (StringUtils.isNotBlank(user.getJgName())) {
            User loginUser = userService.getUserByJgName(user.getJgName());
            if (loginUser != null && !(importUser != null && StringUtils.equals(loginUser.getUserGuid(), importUser.getUserGuid()))) {
                code = "1025";//签章名称不能重复
            }
        }
        // Role and org checks run even after an earlier failure and can overwrite its code.
        Map param = new HashMap<>();
        for (String role : user.getRoleList()) {
            if (StringUtils.isNotBlank(role)) {
                param.put("roleId", role);
                List<GxYyRole> roleList = roleDao.queryRolesByPage(param);
                if (CollectionUtils.isEmpty(roleList)) {
                    code = "0034";
                    break;
                }
            }
        }
        // Cleared so the roleId key is not passed into the org query.
        param.clear();

        // Every comma-separated org id must exist, whatever the roles, unlike registerUserOrg
        // which splits only for role "11".
        if (StringUtils.isNotBlank(user.getOrgId())) {
            List<String> orgIdList = Arrays.asList(user.getOrgId().split(","));
            for (String orgId : orgIdList) {
                param.put("orgId", orgId);
                List<GxYyOrganize> gxYyOrganizeList = organizeDao.queryOrganizeListByPage(param);
                if (CollectionUtils.isEmpty(gxYyOrganizeList)) {
                    code = "0035";
                    break;
                }
            }
        }

        // zjType must have a name in the "ZJLX" dictionary.
        if (StringUtils.isNotBlank(user.getZjType())) {
            String mc = zdService.getRedisUtilsDictMcByDm("ZJLX", user.getZjType());
            if (StringUtils.isBlank(mc)) {
                code = "0013";//证件类型不存在
            }
        }
        // isCalogin may be blank, "0" or "1"; any other value gives "250002".
        if (StringUtils.isNotBlank(user.getIsCalogin()) && !StringUtils.equals("0", user.getIsCalogin()) && !StringUtils.equals("1", user.getIsCalogin())) {
            code = "250002";//是否ca登陆不在指定范围内0否1是
        }
        // For an imported account the registration is finished here, inside the check, as long as
        // every check passed.
        if (importUser != null) {
            if (!StringUtils.equals(code, "0000")) {
                return code;
            }
            //特殊处理，用户在导入时角色错误，角色是否修改
            logger.info("查询是否有角色");
            // Only the first requested role is applied: an existing role row is updated to it,
            // otherwise a new row is inserted, so roleList must not be empty.
            String roleId = userDao.getRoleByUserid(importUser.getUserGuid());
            logger.info("查询的角色为" + roleId);
            if (StringUtils.isNotBlank(roleId)) {
                userDao.updateRole(user.getRoleList().get(0), importUser.getUserGuid());
                logger.info("角色更新成功");
            }else {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                gxYyUserRoleRel.setRoleId(user.getRoleList().get(0));
                gxYyUserRoleRel.setUserId(importUser.getUserGuid());
                roleDao.saveUserRole(gxYyUserRoleRel);
                logger.info("角色新增成功"+user.getRoleList().get(0)+"userid:"+importUser.getUserGuid());
            }
            // Switching to the imported guid makes registerUserOrg and registerUserDjzx link to
            // the existing record, not to the guid saveUser generated.
            user.setUserGuid(importUser.getUserGuid());
            registerUserOrg(user);
            registerUserDjzx(user);
            // Stores the salted MD5 password, qydm and gh on the imported record through
            // updateUserZcly.
            userDao.updateUserZcly(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"), user.getQydm(), importUser.getUserGuid(), user.getGh());
            // Sentinel that saveUser maps to "0000" without inserting a new user.
            return "0000000";
        }
        // User-name uniqueness is checked last, and only when all earlier checks passed.
        if (StringUtils.equals(code, "0000")) {
            if (StringUtils.isNotBlank(user.getUserName())) {
                HashMap queryMap = new HashMap<>();
                queryMap.put("userName", user.getUserName());
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {
                    code = "1021";//用户名已存在
                }
            }
        }
        return code;
    }

    /**
     * 用户信息存到redis中
     *
     * @param user
     * @param request
     * @param response
     */
    @Override
    public void putUserIntoRedis(User user, HttpServletRequest request, HttpServletResponse response) {
        // The user is rebuilt by getBackUser, stamped with the current time as zhdlsj, then handed
        // to generateSessionId with the request and response.
        User backUser = loginModelService.getBackUser(user, null);
        backUser.setZhdlsj(new Date());
        loginModelService.generateSessionId(request, response, backUser);
    }


    @Override
    public Map updateUserInfo(User user) {
        // Org relations are replaced, not merged: a blank orgId deletes them all, and a non-blank
        // one deletes the existing ones and inserts one row per comma-separated id, whatever the
        // roles.
        if (StringUtils.isNotBlank(user.getUserZjid())) {
            user.setUserZjid(user.getUserZjid().trim());
        }
        String userId = user.getUserGuid();
        if(StringUtils.isBlank(user.getOrgId())){
            organizeService.deleteUserOrgRelByUserId(userId);
        }
        if(StringUtils.isNotBlank(user.getOrgId())){
            /*删除原来的机构关联表*/
            List<GxYyOrgUserRel> gxYyOrgUserRelList = organizeDao.queryOrganizeListByUserId(userId);
            if(CollectionUtils.isNotEmpty(gxYyOrgUserRelList)){
                organizeService.deleteUserOrgRelByUserId(userId);
            }

            //不为空，更改机构关联表
            List<String> orgIdList = Arrays.asList(user.getOrgId().split(","));
            for(String orgId :orgIdList){
                GxYyOrgUserRel orgUser = new GxYyOrgUserRel();
                orgUser.setUserOrgRelId(PublicUtil.hex32());
                orgUser.setOrgId(orgId);
                orgUser.setUserId(userId);
                organizeService.saveOrgUser(orgUser);
            }
        }
        //用户角色关联表
        if (CollectionUtils.isNotEmpty(user.getRoleList())) {
            roleService.deleteUserRoleByUserId(userId);
            for (String roleId : user.getRoleList()) {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                gxYyUserRoleRel.setUserId(userId);
                gxYyUserRoleRel.setRoleId(roleId);
                roleService.saveUserRole(gxYyUserRoleRel);
            }
        }

        // The password and yhzhczzt "1" are changed only when the sent value decrypts to non-blank
        // text.
        if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY),Constants.MD5_SALT, "UTF-8"));
            user.setYhzhczzt("1");
        }

        // Same conversion and AES fallback as in registerUser before the row is written.
        user = DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
        if(StringUtils.isBlank(Constants.SECRET_KEY)){
            user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
            user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
        }
        userService.updateUser(user);
        // gh and name go to the separate updateGh call only when a gh value is sent.
        if(StringUtils.isNotBlank(user.getGh())){
            userDao.updateGh(user.getUserGuid(),user.getRealName(),user.getGh());
        }

        zdService.saveDjrydz(user);
        // The result map is always null.
        return null;
    }

    /**
     * 修改用户接口检查条件
     */
    @Override
    public String checkUpdateUserCondition(User user) {
        // A null user or blank guid skips every check and returns "0000".
        String code = "0000";
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            String userId = user.getUserGuid();
            User updateUser = userService.selectByPrimaryKey(userId);
            if (null != updateUser) {
                // ID and phone are re-checked only when they differ from the stored values after
                // AES decryption, so resending an unchanged number passes.
                if (StringUtils.isNotBlank(user.getUserZjid()) && !StringUtils.equals(user.getUserZjid(), AESEncrypterUtil.DecryptNull(updateUser.getUserZjid(), Constants.AES_KEY))) {
                    code = userService.checkZjh(user.getUserZjid());
                }
                if (StringUtils.equals("0000",code) && StringUtils.isNotBlank(user.getLxDh()) && !StringUtils.equals(user.getLxDh(), AESEncrypterUtil.DecryptNull(updateUser.getLxDh(), Constants.AES_KEY))) {
                    code = userService.checkLxdh(user.getLxDh());
                }
                // Org ids are split on commas only when the roles contain "11", matching
                // registerUserOrg, and the first failing id stops the loop.
                if (StringUtils.equals("0000",code) && StringUtils.isNotBlank(user.getOrgId())) {
                    List<String> roleList = user.getRoleList();
                    if (CollectionUtils.isNotEmpty(roleList) && roleList.contains("11") && StringUtils.isNotBlank(user.getOrgId())) {
                        List<String> orgIdList = Arrays.asList(user.getOrgId().split(","));
                        for (String orgId : orgIdList) {
                            code = organizeService.checkOrg(orgId);
                            if (!StringUtils.equals("0000", code)) {
                                break;
                            }
                        }
                    } else {
                        code = organizeService.checkOrg(user.getOrgId());
                    }
                }
                // Each role must pass roleService.checkRole; the first failure stops the loop.
                if (StringUtils.equals("0000",code) && CollectionUtils.isNotEmpty(user.getRoleList())) {
                    for (String role : user.getRoleList()) {
                        code = roleService.checkRole(role);
                        if (!StringUtils.equals("0000", code)) {
                            break;
                        }
                    }
                }
                // These two checks run whatever the code is, so a blank real name or an
                // undecryptable password overwrites any earlier result.
                if (StringUtils.isBlank(user.getRealName())) {
                    code = "0049";
                }
                if (StringUtils.isNotBlank(user.getUserPwd()) && StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                    code = "4444";
                }
                // "1021" only when another user holds the name; the user's own record does not
                // count.
                if (StringUtils.equals(code, "0000")) {
                    if (StringUtils.isNotBlank(user.getUserName())) {
                        HashMap queryMap = new HashMap<>();
                        queryMap.put("userName", user.getUserName());
                        List<User> userList = userService.getUserByMap(queryMap);
                        if (CollectionUtils.isNotEmpty(userList)) {
                            for(User userYz:userList){
                                if(!StringUtils.equals(user.getUserGuid(),userYz.getUserGuid())){
                                    code = "1021";//用户名已存在
                                }
                            }
                        }
                    }
                }


            }else{
                // "1010" when no record has this guid.
                code="1010";//用户不存在
            }
        }
        return code;
    }
}
