package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.alnerex.common.util.UUIDGenerator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class LoginModelServiceImpl implements LoginModelService {

    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    RoleService roleService;
    @Autowired
    OrganizeService organizeService;

    @Autowired
     TaskExecutor taskExecutor;

    /**
     * 其他机构注册
     */
    @Override
    public String otherOrgRegister(HashMap hashMap, String token, String origin, HttpServletRequest request) {
        String code = "0000";
        List<String> phoneList = Lists.newArrayList();
        String userGuid = null;
        if (!StringUtils.equals("0000", code)) {
            return code;
        }

        User user = (User) PublicUtil.getBeanByJsonObj(hashMap, User.class);

        if (user == null) {
            return "0001";
        } else {
            phoneList.add(user.getLxDh());
            user.setUserGuid(UUIDGenerator.generate());
            user.setCreateDate(new Date());
            if (StringUtils.isBlank(user.getOrgQydm())) {
                user.setOrgQydm(Constants.register_dwdm);
            }
            if (StringUtils.isBlank(user.getQydm())) {
                user.setQydm(user.getOrgQydm());
            }
            //密码校验
            if (StringUtils.isBlank(user.getUserPwd())) {
                return "1002";
            }
            if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                return "4444";
            }
            //密码规则校验
            if (hashMap.containsKey("passwordType") && StringUtils.isNotBlank(hashMap.get("passwordType").toString())) {
                String passWordType = hashMap.get("passwordType").toString();
                code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
            }
            if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                //密码不符合校验规则,默认验证口令规则
                return "0019";
            }
            if (StringUtils.isBlank(user.getLxDh())) {
                return "1005";
            }
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
            }else{
                user.setLxDh(AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY));
            }
            HashMap queryMap = new HashMap();
            queryMap.put("lxDh", user.getLxDh());
            List<User> userList = userService.getUserByMap(queryMap);
            if (CollectionUtils.isNotEmpty(userList)) {//联系电话仍然保证唯一性
                return "1012";
            }
            if (StringUtils.equals("3", origin)) {//政府用户
                if (StringUtils.isBlank(user.getOrgDlrzjh())) {
                    return "1006";
                }
            }
            if (StringUtils.isNotBlank(user.getOrgName())) {
                GxYyOrganize org = organizeService.selectOrganizeByOrgName(user.getOrgName());
                if (org != null) {
                    return "1008";
                }
            }
            //统一社会信用代码唯一性
            if (StringUtils.isNotBlank(user.getOrgTyxydm())) {

                GxYyOrganize org = organizeService.selectOrganizeByOrgTyxydm(user.getOrgTyxydm());
                if (org != null) {
                    return "1008";
                }
            }


            if (StringUtils.isBlank(user.getUserName())) {
                User loginUser = userService.getUserByLoginName(user.getOrgName());
                if (loginUser != null) {
                    //用户名不唯一
                    return "1008";
                }
            } else {
                User loginUser = userService.getUserByLoginName(user.getUserName());
                if (loginUser != null) {
                    //用户名不唯一
                    return "1008";
                }
            }
        }

        if (!StringUtils.equals("0000", code)) {
            return code;
        }
        //检查附件列表是否符合要求
        List<Map> fjList = null;
        if (hashMap.get("fjList") == null) {
            return "20041";
        } else {
            fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
            //南通不进行附件的校验，自行进行异步检测
            if(StringUtils.equals(Constants.register_dwdm,"320600")){
                logger.info("南通已经进行异步检测了");
            }
            //320900 无需判断是否需要上传附件
            else if(!StringUtils.equals(Constants.register_dwdm,"320900")){

                if (CollectionUtils.isEmpty(fjList)) {
                    return "20041";
                } else {
                    fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
                    for (Map map : fjList) {
                        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
                        String base64Str = CommonUtil.formatEmptyValue(map.get("base64Str"));
                        String fileName = CommonUtil.formatEmptyValue(map.get("fileName"));
                        if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
                            throw new WwException("9999", "附件参数缺失!");
                        }
                    }
                }
            }
        }
        //1、插入机构
        GxYyOrganize org = (GxYyOrganize) PublicUtil.getBeanByJsonObj(user, GxYyOrganize.class);
        //机构名称和信用代码必传字段
        if (org == null || StringUtils.isAnyBlank(org.getOrgName(), org.getOrgTyxydm())) {
            return "1008";
        } else {
            if (StringUtils.isBlank(user.getOrgId())) {
                org.setOrgId(UUIDGenerator.generate());
            } else {
                org.setOrgId(user.getOrgId());
            }
            try {
                org.setOrgXzqdm(user.getOrgQydm());
                org.setRoleId(user.getRole() == null ? "" : user.getRole().toString());
                org.setShzt("0");//审核状态默认0
                organizeService.saveOrganize(org);
            } catch (Exception e) {
                logger.info("部门用户注册时，保存部门信息失败，部门信息=" + JSON.toJSONString(org) + "失败原因=" + e.getMessage());
                return "2334";
            }
        }

        //2、插入用户
        try {
            user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
            user.setZjType(user.getOrgZjlx());
            user.setSfyz("N");
            user.setYyhmd("0");
            user.setZcly("1");//注册来源
            user.setIsValid(0);//默认无效
            user.setValidReason("企业注册待审核");
            user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));//密码md5加密存储
            user.setRealName(user.getOrgDlr());//机构代理人信息同步至user
            user.setUserZjid(user.getOrgDlrzjh());
            userGuid=user.getUserGuid();
            user.setZjType(user.getOrgDlrzjlx());
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                user.setLxDh(SM4Util.encryptData_ECB(user.getOrgDlrlxdh()));
            }else{
                user.setLxDh(AESEncrypterUtil.Encrypt(user.getOrgDlrlxdh(), Constants.AES_KEY));
            }
            userService.saveUser(user);
        } catch (Exception e) {
            logger.info("部门用户注册时，保存用户信息失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return "2334";
        }
        //3、插入用户角色关系
        try {
            if(user.getRole() != null) {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
                gxYyUserRoleRel.setUserId(user.getUserGuid());
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            }
        } catch (Exception e) {
            logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return "2334";
        }
        try {
            GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
            gxYyOrgUserRel.setOrgId(org.getOrgId());
            gxYyOrgUserRel.setUserId(user.getUserGuid());
            gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
            organizeService.saveOrgUser(gxYyOrgUserRel);
        } catch (Exception e) {
            logger.info("部门用户注册时，保存用户与部门关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return "2334";
        }
        //保存附件信息
        //南通异步进行保存
        if(StringUtils.equals(Constants.register_dwdm,"320600")){
            // 调用线程池执行保存操作
            taskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveOrgRegisterFjxxNew(hashMap, user.getUserGuid());
                    } catch (Exception e) {
                        logger.info("线程执行异常"+e);
                    }
                }
            });
        }else {
            for (Map map : fjList) {
                code = saveOrgRegisterFjxx(map, org.getOrgId(), user.getUserGuid());
                if (!StringUtils.equals("0000", code)) {
                    throw new WwException(code);
                }
            }
        }
        return code;
    }

    private HashMap generateResultMap(String code, StringBuilder errorMessage) {
        HashMap resultMap = new HashMap();
        resultMap.put("code", code);
        resultMap.put("errorMessage", errorMessage);
        return resultMap;
    }

    @Override
    public void checkRealName(String realName, User checkUser) {
        if (!StringUtils.equals(realName, checkUser.getRealName())) {
            logger.info("checkUser获取的姓名：" + realName + ", 数据库存的姓名：" + checkUser.getRealName());
            User newUser = new User();
            newUser.setUserGuid(checkUser.getUserGuid());
            newUser.setRealName(realName);
            userService.updateUser(newUser);
            checkUser.setRealName(realName);
        }
    }

    @Override
    public Map checkUserZjid(String lxdh, String userZjid) {
        HashMap resultMap = new HashMap();
        String code = "0000";
        String lxdhCheck;
        //查询是否是这个手机号
        if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
            lxdhCheck = SM4Util.encryptData_ECB(lxdh);
        }else{
            lxdhCheck = AESEncrypterUtil.EncryptNull(lxdh, Constants.AES_KEY);
        }

        User checkUser = userService.getUserByLxDh(lxdhCheck);
        logger.info("checkUser:"+ JSON.toJSONString(checkUser));
        logger.info("数据库存的证件号："+userZjid);
        if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
            if (!StringUtils.equals(checkUser.getUserZjid(), userZjid)) {//证件号不一致
                List<GxYyUserRoleRel> gxYyUserRoleRels = roleService.queryUserRoleByUserId(checkUser.getUserGuid());
                if (CollectionUtils.isNotEmpty(gxYyUserRoleRels)) {
                    for (GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRels) {
                        if (Integer.parseInt(gxYyUserRoleRel.getRoleId()) != 2) {
                            logger.info("用户有非个人角色，则不给插入和修改");
                            code = "1012";
                            break;
                        }
                    }
                }
                //更新老库
                if (StringUtils.equals(code, "0000")) {
                    userService.updateUserLxDh(checkUser.getUserGuid(), lxdh+"1");
                    checkUser = null;
                }
            }
        }
        resultMap.put("code", code);
        resultMap.put("user", checkUser);
        return resultMap;
    }

    public Map saveUserFromOtherSystemNoLxdh(String realName, String zjType, String userZjid, String email, String onemapId, String role) {
        String code = "0000";
        Map result = new HashMap();

        User user = new User();
        String userId = PublicUtil.hex32();

        //验证用户信息
        String sfyz = null;
        String yzfs = null;
        if(StringUtils.isNoneBlank(realName,userZjid)){
            sfyz = "Y";
            yzfs = "3";
            if(StringUtils.isBlank(zjType)){
                zjType = "1";
            }
        }

        //证件号重复验证
        if(StringUtils.isNotBlank(userZjid)) {
            String userZjidCheck;
            if(StringUtils.isNotBlank(Constants.SECRET_KEY)){
                userZjidCheck = SM4Util.encryptData_ECB(userZjid);
            }else{
                userZjidCheck = AESEncrypterUtil.Encrypt(userZjid, Constants.AES_KEY);
            }

            User insertUser = userService.getUserByZjh(userZjidCheck);
            if (insertUser != null && StringUtils.isNoneBlank(insertUser.getUserGuid())) {
                code = "1009";
            }
        }


        if(StringUtils.equals("0000",code)){
            user.setUserGuid(userId);
            user.setUserName(MD5.sign(userZjid,Constants.MD5_SALT,"UTF-8"));
            user.setRealName(realName);
            user.setZjType(zjType);
            user.setUserZjid(userZjid);
            user.setSfyz(sfyz);
            user.setYzfs(yzfs);
            user.setOnemapId(onemapId);
            user.setCreateDate(new Date());
            user.setIsValid(1);
            user.setEmail(email);

            user = (User) DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");

            if(StringUtils.isBlank(Constants.SECRET_KEY)){
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
            }
            userService.saveUser(user);

            if(StringUtils.isNotBlank(role)){
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setUserId(userId);
                gxYyUserRoleRel.setRoleId(role);
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            }

            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);

            result.put("user",user);
        }

        result.put("code",code);
        return result;
    }

}
