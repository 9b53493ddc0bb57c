/*
 * Service layer over UserDao that reads and writes user records and handles field-level encryption
 * of personal data. Reads that go through userDecryptData, or through the HashMap form of
 * getUserByMap, return decrypted values. Several pass-through lookups instead return rows exactly
 * as the DAO gives them. updateUser and updateUserLxDh encrypt with SM4 ECB when
 * Constants.SECRET_KEY is non-blank and otherwise with AES under Constants.AES_KEY; saveUser
 * encrypts only in the SM4 case, and the uniqueness checks encrypt their input the same way before
 * querying. The session user from loginModelService feeds role defaults and the refreshed profile
 * in selectUserInfoByPrimaryKey, and password changes store the salted MD5 of the AES-decrypted
 * input.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyHmd;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    /**
     * Log4j logger used only by saveOrUpdate; the other logging in this class goes through the
     * SLF4J LOGGER below.
     */
    Logger logger=Logger.getLogger(UserServiceImpl.class);
    public static final org.slf4j.Logger LOGGER=LoggerFactory.getLogger(UserServiceImpl.class);

    @Autowired
    UserDao userDao;
    /**
     * Source of the session user via getSessionFromRedis, used for role defaults and the profile
     * refresh in selectUserInfoByPrimaryKey.
     */
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    RoleService roleServicep;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ApplyApprovalService applyApprovalService;

    @Override
    public User getUserByLoginName(String loginName) {
        User user= userDao.selectByUserName(loginName);
        // Decrypted in place; userDecryptData does nothing for null or for a user without
        // userGuid, so a missing user comes back as null.
        userDecryptData(user);
        return  user;
    }

    @Override
    public User getUserByJgName(String jgName) {

        // Returned as the DAO gives it, without userDecryptData, so encrypted fields stay in their
        // stored form; the same holds for getUserByLxDh.
        return userDao.getUserByJgName(jgName);
    }

    @Override
    public User getUserByLxDh(String lxDh) {
        return userDao.getUserByLxDh(lxDh);
    }

    @Override
    public User getUserByZjh(String zjh) {
        User user=null;
        if(StringUtils.isNotBlank(zjh)){
            HashMap hashMap = new HashMap();
            // Goes through getUserByMap(HashMap), so each row is decrypted; zjh itself is used as
            // the query value unchanged.
            hashMap.put("userZjid",zjh);
            List<User> userList = getUserByMap(hashMap);
            if(CollectionUtils.isNotEmpty(userList)){
                user=userList.get(0);
                // Duplicates are tolerated: the first row is returned and the whole list is logged
                // as an error.
                if(userList.size()!=1){
                    LOGGER.error("{}通过证件号获取用户信息,异常：{}",zjh,JSON.toJSONString(userList));
                }
            }
        }
        return user;
    }

    @Override
    public User getUserByLoginNameAndPwd(String loginName, String pwd) {
        User user=null;
        if(StringUtils.isNotBlank(pwd)&&StringUtils.isNotBlank(loginName)){
            HashMap hashMap = new HashMap();
            // pwd goes into the query map unchanged, with no hashing here; if either argument is
            // blank, no query runs and null is returned.
            hashMap.put("userPwd",pwd);
            hashMap.put("userName",loginName);
            List<User> userList = getUserByMap(hashMap);
            if(CollectionUtils.isNotEmpty(userList)){
                user=userList.get(0);
            }
        }
        return user;
    }

    @Override
    public User getUserByLoginNameOrZjh(String loginName, String zjh) {
        User user=null;
        // Only one of the two needs to be non-blank, but both keys are still put in the map, and
        // the first matching row wins.
        if(StringUtils.isNotBlank(zjh)||StringUtils.isNotBlank(loginName)){
            HashMap hashMap = new HashMap();
            hashMap.put("userZjid",zjh);
            hashMap.put("userName",loginName);
            List<User> userList = getUserByMap(hashMap);
            if(CollectionUtils.isNotEmpty(userList)){
                user=userList.get(0);
            }
        }
        return user;
    }

    @Override
    public List<User> getUserByMap(HashMap hashMap) {

        // Each row is decrypted in place; an empty or null list is returned as the DAO gave it.
        List<User> userList=userDao.selectUsers(hashMap);
        if(CollectionUtils.isNotEmpty(userList)){
            for (User user : userList) {
                userDecryptData(user);
            }
        }
        return userList;
    }

    @Override
    public void updateUser(User user) {
        // Decrypts first and then re-encrypts below; zjid is read after this step, so the masked
        // copy is built from the decrypted value.
        userDecryptData(user);
        String zjid = user.getUserZjid();
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            user.setRealName(SM4Util.encryptData_ECB(user.getRealName()));
            user.setJgName(SM4Util.encryptData_ECB(user.getJgName()));
            user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
            user.setUserPhone(SM4Util.encryptData_ECB(user.getUserPhone()));
            if(StringUtils.isNotBlank(zjid)){
                user.setUserZjid(SM4Util.encryptData_ECB(user.getUserZjid()));
                // Keeps the first six and last three word characters with nine asterisks between,
                // e.g. 110101199001011234 becomes 110101*********234; a value of fewer than nine
                // characters has no match and is stored unchanged.
                user.setUserZjidTm(zjid.replaceAll("(\\w{6})\\w*(\\w{3})", "$1*********$2"));
            }
        }else{
            // The AES branch encrypts only lxDh, userPhone and userZjid; realName and jgName stay
            // as given.
            user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
            user.setUserPhone(AESEncrypterUtil.EncryptNull(user.getUserPhone(), Constants.AES_KEY));
            if(StringUtils.isNotBlank(zjid)){
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
                user.setUserZjidTm(zjid.replaceAll("(\\w{6})\\w*(\\w{3})", "$1*********$2"));
            }
        }
        userDao.updateUser(user);
    }

    @Override
    public void updateUserPwdByPrimaryKey(User user){
        // Passed straight to the DAO; unlike updateUser, no field is decrypted or re-encrypted
        // here.
        userDao.updateUserPwdByPrimaryKey(user);
    }

    @Override
    public void saveUser(User user) {

        // Encrypts only when SECRET_KEY is set; with it blank, the user is stored as given, and no
        // masked userZjidTm is set on either path.
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            user.setRealName(SM4Util.encryptData_ECB(user.getRealName()));
            user.setJgName(SM4Util.encryptData_ECB(user.getJgName()));
            user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
            user.setUserPhone(SM4Util.encryptData_ECB(user.getUserPhone()));
            user.setUserZjid(SM4Util.encryptData_ECB(user.getUserZjid()));
        }
        userDao.saveUser(user);
    }



    @Override
    public void saveOrUpdate(User user) {
        if (user !=null){
            HashMap hashMap=new HashMap();
            // Nothing is written for a null user or when all three keys are blank; otherwise a
            // non-empty result of the three-key query routes to updateUser and an empty one to
            // saveUser.
            if(StringUtils.isNotBlank(user.getUserGuid())||StringUtils.isNotBlank(user.getUserName())||StringUtils.isNotBlank(user.getUserZjid())){
                hashMap.put("userGuid", user.getUserGuid());
                hashMap.put("userName", user.getUserName());
                hashMap.put("userZjid", user.getUserZjid());
                List<User> userList=getUserByMap(hashMap);
                try{
                    if (CollectionUtils.isNotEmpty(userList)) {
                        updateUser(user);
                    } else {
                        saveUser(user);
                    }
                }catch(Exception e){
                    // The failure is logged and rethrown unchanged, so callers still see it.
                    logger.error("saveOrUpdate user failed", e);
                    throw e;
                }

            }
        }
    }

    @Override
    public User getUserByOption(String option) {
        User user=userDao.getUserByOption(option);
        // Decrypted the same way as getUserByLoginName(String).
        userDecryptData(user);
        return user;
    }

    @Override
    public User getUserByLoginName(String name, String keyName) {
        // Unlike the one-argument overload, this returns the DAO row without decryption.
        return userDao.getUserByLoginName(name,keyName);
    }

    @Override
    public List<User> getRole() {
        List<User> roleList = userDao.getRole();
        return roleList;
    }

    @Override
    public List<Map> manageUserByCustomerType(HashMap hashMap) {
        // These manageUser methods pass the filter map straight to the DAO and return its rows
        // unchanged.
        List<Map> CustomerTypeList = userDao.manageUserByCustomerType(hashMap);
        return CustomerTypeList;
    }

    @Override
    public List<Map> manageUserByCustomerState(HashMap hashMap) {
        List<Map> CustomerStateList = userDao.manageUserByCustomerState(hashMap);
        return CustomerStateList;
    }

    @Override
    public List<Map> manageUserByCustomerValidate(HashMap hashMap) {
        List<Map> CustomerValidateList = userDao.manageUserByCustomerValidate(hashMap);
        return CustomerValidateList;
    }

    @Override
    public List<Map> manageUserByCustomerValidateType(HashMap hashMap) {
        List<Map> CustomerValidateTypeList = userDao.manageUserByCustomerValidateType(hashMap);
        return CustomerValidateTypeList;
    }

    @Override
    public void updateUserOpenidByUserGuid(User user) {
        userDao.updateUserOpenidByUserGuid(user);
    }


    @Override
    public User selectByPrimaryKey(String userGuid) {
        User user=userDao.selectByPrimaryKey(userGuid);
        // A role is filled in only when the stored row has none: the session user's role if
        // present, else 2; a stored role is not overwritten.
        if (user != null && user.getRole() == null) {
            User loginUser=loginModelService.getSessionFromRedis();
            if(loginUser!=null && loginUser.getRole()!=null){
                user.setRole(loginUser.getRole());
            }else {
                user.setRole(2);
            }
        }
        // Decryption runs after the role is settled; a null user passes through and null is
        // returned.
        userDecryptData(user);
        return user;
    }

    @Override
    public User selectGxYyUserByPrimaryKey(String userGuid) {
        // Raw row: no role default and no decryption, unlike selectByPrimaryKey.
        User user=userDao.selectByPrimaryKey(userGuid);
        return user;
    }

    /**
     * 优先使用会话中的登录用户，无会话用户时按 userGuid 查询
     */
    @Override
    public User selectUserInfoByPrimaryKey(String userGuid) {
        User loginUser=loginModelService.getSessionFromRedis();;
        if(loginUser!=null&&StringUtils.isNotBlank(loginUser.getUserGuid())){
            // A session user whose role is null skips both branches and is returned as held in the
            // session, apart from the role 9 step below.
            if(loginUser!=null && loginUser.getRole()!=null) {
                Integer role=loginUser.getRole();
                // Roles 1 and 2 refresh the session object in place from selectByPrimaryKey, whose
                // values are already decrypted; any other role replaces loginUser with a fresh DAO
                // row below.
                if(loginUser.getRole().intValue()==2||loginUser.getRole().intValue()==1){
                     User user= selectByPrimaryKey(loginUser.getUserGuid());
                     //更新本地缓存中的用户信息为最新的用户信息
                     loginUser.setYhmmUpdateTime(user.getYhmmUpdateTime());
                     loginUser.setLxDh(user.getLxDh());
                     loginUser.setUserZjid(user.getUserZjid());
                     loginUser.setRealName(user.getRealName());
                     loginUser.setZjType(user.getZjType());
                     loginUser.setRealNameTm(user.getRealNameTm());
                     loginUser.setLxDhTm(user.getLxDhTm());
                     loginUser.setUserZjidTm(user.getUserZjidTm());
                     loginUser.setYyhmd(user.getYyhmd());
                     loginUser.setYhzhczzt(user.getYhzhczzt());
                    if(StringUtils.isNotBlank(user.getUserCode())){
                        // Only the presence of a userCode is copied, as the flag Y, not the code
                        // itself.
                        loginUser.setUserCode("Y");
                    }
                }else {
                    // The fresh row replaces the session object, so its role is restored from the
                    // value saved before the reload.
                    loginUser= userDao.selectUserInfoByPrimaryKey(loginUser.getUserGuid());
                    loginUser.setRole(role);
                    // Same key choice as userDecryptData, but covering the org contact fields as
                    // well as lxDh and userZjid; realName is not decrypted on this path.
                    if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                        loginUser.setOrgFddbrdh(SM4Util.decryptData_ECB(loginUser.getOrgFddbrdh()));
                        loginUser.setOrgFddbrzjh(SM4Util.decryptData_ECB(loginUser.getOrgFddbrzjh()));
                        loginUser.setLxDh(SM4Util.decryptData_ECB(loginUser.getLxDh()));
                        loginUser.setUserZjid(SM4Util.decryptData_ECB(loginUser.getUserZjid()));
                        loginUser.setOrgLxdh(SM4Util.decryptData_ECB(loginUser.getOrgLxdh()));
                    }else{
                        loginUser.setOrgFddbrdh(AESEncrypterUtil.DecryptNull(loginUser.getOrgFddbrdh(), Constants.AES_KEY));
                        loginUser.setOrgFddbrzjh(AESEncrypterUtil.DecryptNull(loginUser.getOrgFddbrzjh(), Constants.AES_KEY));
                        loginUser.setLxDh(AESEncrypterUtil.DecryptNull(loginUser.getLxDh(),Constants.AES_KEY));
                        loginUser.setUserZjid(AESEncrypterUtil.DecryptNull(loginUser.getUserZjid(),Constants.AES_KEY));
                        loginUser.setOrgLxdh(AESEncrypterUtil.DecryptNull(loginUser.getOrgLxdh(), Constants.AES_KEY));
                    }
                    //处理查询用户是否在黑名单
                    Map hmdMap=new HashMap();
                    // sfhmd is set to 1 when at least one entry with zt 1 exists for the user's
                    // orgId; otherwise it keeps whatever the DAO row held.
                    hmdMap.put("bmid",loginUser.getOrgId());
                    hmdMap.put("zt","1");
                    List<GxYyHmd> hmds=organizeService.selectHmdByMap(hmdMap);
                    if(CollectionUtils.isNotEmpty(hmds)){
                        loginUser.setSfhmd("1");
                    }
                }
            }
        }else{
            // No session user with a userGuid: the record is loaded by the argument through
            // selectByPrimaryKey, so role defaulting and decryption apply.
            loginUser = selectByPrimaryKey(userGuid);
            if(loginUser!=null){
                loginUser.setLxDh(loginUser.getLxDh());
                loginUser.setUserZjid(loginUser.getUserZjid());
            }
        }
        // 判断用户是否拥有角色 9
        List<GxYyUserRoleRel> gxYyUserRoleRelList = roleServicep.queryUserRoleByUserId(userGuid);
        // Role relations are looked up by the userGuid argument even when the session branch
        // supplied loginUser; on a role 9 match, roleList becomes the current role followed by 9,
        // and the scan stops.
        if (CollectionUtils.isNotEmpty(gxYyUserRoleRelList)) {
            for (GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRelList) {
                if (gxYyUserRoleRel == null) continue;
                if (StringUtils.equals(String.valueOf(9), gxYyUserRoleRel.getRoleId())) {
                    List<String> roleList = new ArrayList<>();
                    roleList.add(String.valueOf(loginUser.getRole()));
                    roleList.add(String.valueOf(9));
                    loginUser.setRoleList(roleList);
                    break;
                }
            }
        }
        return loginUser;
    }


    @Override
    public void deleteUserById(String userGuid) {
        userDao.deleteByPrimaryKey(userGuid);
    }

    @Override
    public void changeValid(User user) {
        // A null isValid counts as 1, so it ends up 0.
        if(user.getIsValid()==null){
            user.setIsValid(1);
        }
        // Toggles 1 to 0 and 0 to 1, and only the 0-to-1 case also calls updateSqxxBySqrid for the
        // user; any other value is written back unchanged.
        if(1==user.getIsValid()){
            user.setIsValid(0);
        }else if(0==user.getIsValid()){
            user.setIsValid(1);
            applyApprovalService.updateSqxxBySqrid(user.getUserGuid());
        }
        // The user object is written as passed, with no encryption step.
        userDao.updateUser(user);
    }

    @Override
    public String checkLxdh(String lxdh){
        // Returns 1005 for a blank number, 1012 when a user with a userGuid already holds it, else
        // 0000.
        String code = "0000";
        if(StringUtils.isNotBlank(lxdh)){
            // The input is encrypted with the same key choice as the write paths, so the lookup
            // compares ciphertexts; it finds a user only if this encryption reproduces the stored
            // value.
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                lxdh=SM4Util.encryptData_ECB(lxdh);
            }else{
                lxdh=AESEncrypterUtil.EncryptNull(lxdh,Constants.AES_KEY);
            }
           // getUserByLxDh returns the row undecrypted; only userGuid is read from it.
           User user = userDao.getUserByLxDh(lxdh);
           if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
               code="1012";
           }
        }else {
            code="1005";
        }
        return code;
    }

    @Override
    public String checkZjh(String zjh){
        // Returns 1006 for a blank zjh, 1009 when a user is found, else 0000.
        String code = "0000";
        if(StringUtils.isNotBlank(zjh)){
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                zjh=SM4Util.encryptData_ECB(zjh);
            }else{
                zjh=AESEncrypterUtil.EncryptNull(zjh,Constants.AES_KEY);
            }
            // getUserByZjh takes the encrypted value as its query key and logs an error if more
            // than one row matches.
            User user = getUserByZjh(zjh);
            if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
                code="1009";
            }
        }else {
            code="1006";
        }
        return code;
    }

    @Override
    public String checkOpenid(String openid){
        // The openid is matched under the userCode key; returns 0009 when it is blank, 0048 when
        // any user already has it, else 0000.
        String code = "0000";
        if(StringUtils.isNotBlank(openid)){
            HashMap param = new HashMap();
            param.put("userCode",openid);
            List<User> userList = getUserByMap(param);
            if(CollectionUtils.isNotEmpty(userList)){
                code="0048";
            }
        }else {
            code="0009";
        }
        return code;
    }
    @Override
    public void updateUserYyhmd(User user) {
        // Written through the DAO without encryption, unlike updateUser.
        userDao.updateUserYyhmd(user);
    }

    @Override
    public void userDecryptData(User user) {
        // No-op for null or for a user without userGuid, so partially filled objects are left
        // alone.
        if(user!=null&&StringUtils.isNotBlank(user.getUserGuid())){
            // SM4 decrypts five fields, while the AES branch decrypts only lxDh, userPhone and
            // userZjid, matching what updateUser encrypts in each branch.
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                user.setRealName(SM4Util.decryptData_ECB(user.getRealName()));
                user.setJgName(SM4Util.decryptData_ECB(user.getJgName()));
                user.setLxDh(SM4Util.decryptData_ECB(user.getLxDh()));
                user.setUserPhone(SM4Util.decryptData_ECB(user.getUserPhone()));
                user.setUserZjid(SM4Util.decryptData_ECB(user.getUserZjid()));
            }else{
                user.setLxDh(AESEncrypterUtil.DecryptNull(user.getLxDh(),Constants.AES_KEY));
                user.setUserPhone(AESEncrypterUtil.DecryptNull(user.getUserPhone(),Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.DecryptNull(user.getUserZjid(),Constants.AES_KEY));
            }
        }
    }

    @Override
    public void updateUserLxDh(String userGuid, String lxDh){
        // Only userGuid and the encrypted lxDh are set on this new User before it goes to the DAO.
        User user = new User();
        user.setUserGuid(userGuid);
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            user.setLxDh(SM4Util.encryptData_ECB(lxDh));
        }else{
            user.setLxDh(AESEncrypterUtil.EncryptNull(lxDh,Constants.AES_KEY));
        }
        userDao.updateUser(user);
    }

    @Override
    public List<String> getUserLxdhByRole(Map map) {

        return userDao.getUserLxdhByRole(map);
    }

    @Override
    public List<User> selectByUserGuidList(List<String> userGuidList) {
        // Rows are returned without decryption.
        return userDao.selectByUserGuidList(userGuidList);
    }

    @Override
    public String getUserRealName(String userGuid) {
        return userDao.getUserRealName(userGuid);
    }

    /**
     * 递归查询机构id对应机构及其下级机构下的所有用户
     * @param map 机构map
     * @param maps 返回机构下所有用户的list
     * @return
     * */
    @Override
    public List<Map> getUserByMapOrdId(Map map, List<Map> maps) {
        // Both lookups below call getUserByMap(Map), because these variables are typed Map rather
        // than HashMap, so rows come back as raw maps without decryption.
        Map map1 = new HashMap();
        map1.put("orgId",map.get("orgId"));
        Map map2 = new HashMap();
        // orgId selects users of this org directly; parentOrgId selects child rows, and each one
        // is recursed on through its own orgId key.
        map2.put("parentOrgId",map.get("orgId"));
        /*查询机构下人员*/
        List<Map> userList = getUserByMap(map1);
        // maps is the shared accumulator: it is mutated and also returned, so the result is that
        // same list in depth-first order.
        maps.addAll(userList);
        List<Map> map4 = getUserByMap(map2);
        // Recursion ends at orgs whose child query is empty, so its depth follows the depth of the
        // org tree.
        if(CollectionUtils.isNotEmpty(map4)){
            for(Map item : map4){
                maps = getUserByMapOrdId(item,maps);
            }
        }
        return maps;
    }

    @Override
    public List<Map> getUserByMap(Map map) {
        return userDao.getUserByMap(map);
    }

    @Override
    public Map updateUserPwd(Map data) {
        Map resultMap = Maps.newHashMap();
        String prePwd = CommonUtil.formatEmptyValue(data.get("prePwd"));
        String newPwd = CommonUtil.formatEmptyValue(data.get("newPwd"));
        String qrPwd = CommonUtil.formatEmptyValue(data.get("qrPwd"));
        String passwordType = CommonUtil.formatEmptyValue(data.get("passwordType"));
        String userGuid = CommonUtil.formatEmptyValue(data.get("userGuid"));
        // Validation order: any blank among prePwd, newPwd, qrPwd and userGuid gives 0001, then
        // newPwd differing from qrPwd gives 0104, then the passwordType rule, then the
        // old-password check gives 0103.
        if (StringUtils.isAnyBlank(prePwd,newPwd,qrPwd,userGuid)) throw new WwException("0001");
        if (!StringUtils.equals(newPwd,qrPwd)) throw new WwException("0104");
        // The strength rule runs only when passwordType is given; a code other than 0000 becomes
        // the WwException code.
        if(StringUtils.isNotBlank(passwordType)){
            String code = yzPassWordType("0000", passwordType, newPwd);
            if (!StringUtils.equals(code,"0000")) throw new WwException(code);
        }
        User user = userDao.selectByPrimaryKey(userGuid);
        // A missing user leaves userPwd null here instead of throwing.
        String userPwd = user != null ? user.getUserPwd() : null;
        // 解密后加盐计算 MD5
        prePwd = MD5.sign(AESEncrypterUtil.Decrypt(prePwd, Constants.AES_KEY), Constants.MD5_SALT, "UTF-8");
        // 对比原来密码与输入的密码是否相同
        if (!StringUtils.equals(userPwd,prePwd)) throw new WwException("0103");
        User updateUser = new User();
        updateUser.setUserGuid(userGuid);
        // newPwd arrives AES-encrypted like prePwd and is stored as the salted MD5 of its
        // decrypted text.
        updateUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(newPwd, Constants.AES_KEY),Constants.MD5_SALT,"UTF-8"));
        // The self-service change writes yhzhczzt 2, while updateUserPwdByAdmin writes 1.
        updateUser.setYhzhczzt("2");
        // 更新用户密码
        userDao.updateUser(updateUser);
        // Success returns null; the failures above surface as WwException.
        return null;
    }

    @Override
    public void updateUserPwdByAdmin(Map data) {
        // Unlike updateUserPwd, there is no blank check and no old-password comparison; only the
        // optional strength rule guards the update.
        String newPwd = CommonUtil.formatEmptyValue(data.get("newPwd"));
        String userGuid = CommonUtil.formatEmptyValue(data.get("userGuid"));
        String passwordType = CommonUtil.formatEmptyValue(data.get("passwordType"));
        if(StringUtils.isNotBlank(passwordType)){
            String code = yzPassWordType("0000", passwordType, newPwd);
            if (!StringUtils.equals(code,"0000")) throw new WwException(code);
        }
        User updateUser = new User();
        updateUser.setUserGuid(userGuid);
        updateUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(newPwd, Constants.AES_KEY),Constants.MD5_SALT,"UTF-8"));
        updateUser.setYhzhczzt("1");
        userDao.updateUser(updateUser);
    }

    @Override
    public String yzPassWordType(String code,String passWordType,String userPwd) {
        // A blank type returns the given code untouched, even if that code is blank.
        if(StringUtils.isBlank(passWordType)){
            return code;
        }
        if (StringUtils.isBlank(code)){
            code="0000";
        }
        // Types 0 to 6 each pick one checker on the AES-decrypted password and one failure code,
        // e.g. type 1 failing checkPasswordNumAndLetter returns 1030; an unknown type or a passing
        // password returns the incoming code.
        if("0".equals(passWordType) && !PublicUtil.checkPasswordNum(AESEncrypterUtil.Decrypt(userPwd,Constants.AES_KEY))){
            code="1029";
        }
        if("1".equals(passWordType) && !PublicUtil.checkPasswordNumAndLetter(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))){
            code="1030";
        }
        if("2".equals(passWordType) && !PublicUtil.checkPasswordAa(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))){
            code="1031";
        }
        if("3".equals(passWordType) && !PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))){
            code="1032";
        }
        if("4".equals(passWordType) && !PublicUtil.checkPasswordAaNumSymbol(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))){
            code="1033";
        }
        if("5".equals(passWordType) && !PublicUtil.checkPasswordMark(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))){
            code="1034";
        }
        if("6".equals(passWordType) && !PublicUtil.checkPasswordMarkLeng(AESEncrypterUtil.Decrypt(userPwd, Constants.AES_KEY))){
            code="1035";
        }
        return code;
    }

    @Override
    public List<User> getUserByRole(String role) {

        // This and the role lookups below are direct DAO calls with no decryption or role
        // defaulting.
        return userDao.getUserByRole(role);
    }

    @Override
    public List<String> getUserLxdhByOrgnizeAndRole(Map map) {
        return userDao.getUserLxdhByOrgnizeAndRole( map);
    }

    @Override
    public  String getOnemapAccountid(String userGuid){
        return userDao.getOnemapAccountid(userGuid);
    }

    @Override
    public String getRoleByUserid(String userGuid) {
        return userDao.getRoleByUserid(userGuid);
    }

    @Override
    public List<String> getRoleListByUserid(String userGuid) {
        return userDao.getRoleListByUserid(userGuid);
    }

}
