package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.GxYyRoleOrgRel;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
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
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.Arrays;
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
public class LoginModelServiceImpl  implements LoginModelService {
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    @Autowired
    UserService userService;
    @Autowired
    YzmModelService yzmModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    SmsModelService smsModelService;
    @Autowired
    RoleDao roleDao;
    @Autowired
    TaskExecutor taskExecutor;

    /**
     * 部门代理人注册：校验验证码和密码，匹配企业，保存用户、角色及企业关系，并保存附件
     */
    @Override
    public HashMap orgDlrRegister(HashMap params, HttpServletRequest request) {
        String code = "0000";
        StringBuilder errorMessage = new StringBuilder();
        //发送短信使用
        List<String> phoneList = Lists.newArrayList();
        // 校验验证码
        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
            if (!params.containsKey("yzm")) {
                code = "20081";
            } else {
                code = yzmModelService.vertifyYzm(params, request);
            }
        }
        if (!StringUtils.equals("0000", code)) {
            return generateResultMap(code, errorMessage);
        }
        User user = (User) PublicUtil.getBeanByJsonObj(params, User.class);
        if (user == null) {
            return generateResultMap("0001", errorMessage);
        }
        //部门代理人注册 将代理人的姓名和证件信息设为用户信息 方便后续验证
        user.setRealName(user.getOrgDlr());
        user.setUserZjid(user.getOrgDlrzjh());
        user.setZjType(user.getOrgDlrzjlx());
        //用户密码
        if (StringUtils.isBlank(user.getUserPwd())) {
            // 用户密码不能为空
            return generateResultMap("1002", errorMessage);
        }
        if(StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            //AES解密失败
            return generateResultMap("4444", errorMessage);
        }
        //按密码类型校验密码
        if(params.containsKey("passwordType") && StringUtils.isNotBlank(params.get("passwordType").toString())){
            String passWordType  =  params.get("passwordType").toString();
            code = userService.yzPassWordType(code,passWordType,user.getUserPwd());
        }
        if(!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            // 密码校验不通过
            return generateResultMap("0019", errorMessage);
        }
        String orgName = user.getOrgName();
        String orgTyxydm = user.getOrgTyxydm();
        String orgFddbr = user.getOrgFddbr();
        String orgFddbrzjh = user.getOrgFddbrzjh();
        if (StringUtils.isBlank(orgName) || StringUtils.isBlank(orgTyxydm)
                || StringUtils.isBlank(orgFddbr) || StringUtils.isBlank(orgFddbrzjh)) {
            return generateResultMap("0001", errorMessage);
        }

        HashMap orgQueryMap = new HashMap();
        orgQueryMap.put("orgName", orgName);
        orgQueryMap.put("orgTyxydm", orgTyxydm);
        orgQueryMap.put("all", true);
        List<GxYyOrganize> orgList = organizeService.queryOrganizeList(orgQueryMap);
        if (CollectionUtils.isEmpty(orgList)) {
            errorMessage.append("企业信息有误");
            return generateResultMap("9999", errorMessage);
        }
        GxYyOrganize org = orgList.get(0);
        if (StringUtils.equalsAny(org.getShzt(), "0", "2")) {
            errorMessage.append("企业待审核或审核未通过，不允许注册代理人");
            return generateResultMap("9999", errorMessage);
        }
        if (StringUtils.isBlank(org.getOrgFddbr()) || StringUtils.isBlank(org.getOrgFddbrzjh())) {
            errorMessage.append("企业法人姓名或证件号信息在本系统缺失，请联系管理员补充企业法人信息");
            return generateResultMap("9999", errorMessage);
        }

        if (!StringUtils.equals(orgFddbr, org.getOrgFddbr())
                || !StringUtils.equals(orgFddbrzjh, org.getOrgFddbrzjh())) {
            errorMessage.append("法人信息有误");
            return generateResultMap("9999", errorMessage);
        }
        Map queryMap = new HashMap();
        queryMap.put("orgId", org.getOrgId());
        List<GxYyRoleOrgRel> roleOrgRelList = roleDao.queryRoleOrgRelByMap(queryMap);
        if (CollectionUtils.isEmpty(roleOrgRelList)) {
            errorMessage.append("未获取到企业默认角色，请联系管理员补充");
            return generateResultMap("9999", errorMessage);
        }
        user.setRole(Integer.valueOf(roleOrgRelList.get(0).getRoleId()));
        // 配置中的角色，部门代理人注册需要审核
        boolean xysh = false;
        if (StringUtils.isNoneBlank(AppConfig.getProperty("register.org.sh.role"))) {
            List<String> xyshRoles = Arrays.asList(AppConfig.getProperty("register.org.sh.role").split(","));
            if (xyshRoles.contains(user.getRole().toString())) {
                xysh = true;
            }
        }
        phoneList.add(user.getLxDh());
        user.setUserGuid(PublicUtil.hex32());
        user.setCreateDate(new Date());

        if (StringUtils.isBlank(user.getQydm())) {
            user.setQydm(user.getOrgQydm());
        }
        if(StringUtils.isBlank(user.getLxDh())){
            //用户联系电话不能为空
            return generateResultMap("1005", errorMessage);
        }
        HashMap<String, Object> userQueryMap = new HashMap();
        userQueryMap.put("zjType",user.getZjType());
        userQueryMap.put("userZjid", AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
        List<User> userList = userService.getUserByMap(userQueryMap);
        boolean userRegistered = false;
        if(CollectionUtils.isNotEmpty(userList)){
            userRegistered = true;
            String originLxdh = user.getLxDh();
            String originRealName = user.getRealName();
            Integer tempRole = user.getRole();
            user = userList.get(0);
            user.setRole(tempRole);
            if(!StringUtils.equals(user.getLxDh(),originLxdh) || !StringUtils.equals(user.getRealName(),originRealName)){
                errorMessage.append("代理人信息与个人账号信息不一致，无法注册");
                return generateResultMap("9999", errorMessage);
            }else{
                //已经存在该用户时，判断是否存在企业角色，代理人只能拥有一个企业角色（判断非个人角色）
                HashMap<String, Object> userRoleRelQueryMap = new HashMap();
                userRoleRelQueryMap = new HashMap();
                userRoleRelQueryMap.put("userId", user.getUserGuid());
                List<GxYyUserRoleRel> userRoleRels = roleService.queryUserRoleRelByMap(userRoleRelQueryMap);
                GxYyUserRoleRel userRoleRel = userRoleRels.stream().filter((r -> !StringUtils.equals(Integer.toString(2),r.getRoleId()))).findFirst().orElse(null);
                if(userRoleRel != null){
                    errorMessage.append("用户只能注册一个企业角色，请勿重复注册");
                    return generateResultMap("9999", errorMessage);
                }
            }
        }
        try {
            // 保存user
            user.setSffr("0");
            if (!userRegistered) {
                user.setRealName(user.getOrgDlr());
                user.setUserZjid(user.getOrgDlrzjh());
                user.setZjType(user.getOrgDlrzjlx());
                user.setJgName(org.getOrgName());
                user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
                user.setYyhmd("0");
                user.setZcly("1");
                if (xysh) {
                    user.setSfyz("N");
                    user.setIsValid(0);
                    user.setShzt("0");
                    user.setValidReason("新用户注册，待审核");
                } else {
                    user.setSfyz("Y");
                    user.setIsValid(1);
                    user.setShzt("1");
                    user.setValidReason("企业代理人注册自动审核");
                }
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                user = (User) DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(),Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(),Constants.AES_KEY));
                userService.saveUser(user);
            } else {
                if (xysh) {
                    user.setSfyz("N");
                    user.setIsValid(0);
                    user.setShzt("0");
                    user.setValidReason("企业代理人注册待审核");
                } else {
                    user.setSfyz("Y");
                    user.setIsValid(1);
                    user.setShzt("1");
                    user.setValidReason("企业代理人注册自动审核");
                }
                user.setEditDate(new Date());
                userService.updateUser(user);
            }
        } catch (Exception e) {
            logger.info("部门代理人用户注册时，保存或更新用户信息失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return generateResultMap("2334", errorMessage);
        }
        try {
            // 保存user role
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
            gxYyUserRoleRel.setUserId(user.getUserGuid());
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            if (!userRegistered) {
                GxYyUserRoleRel userRoleRelPerson = new GxYyUserRoleRel();
                userRoleRelPerson.setRoleId(String.valueOf(2));
                userRoleRelPerson.setUserId(user.getUserGuid());
                userRoleRelPerson.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(userRoleRelPerson);
            }

        } catch (Exception e) {
            logger.info("部门代理人用户注册时，保存用户与角色关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return generateResultMap("2334", errorMessage);
        }
        try {
            GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
            gxYyOrgUserRel.setOrgId(org.getOrgId());
            gxYyOrgUserRel.setUserId(user.getUserGuid());
            gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
            organizeService.saveOrgUser(gxYyOrgUserRel);
        } catch (Exception e) {
            logger.info("部门代理人用户注册时，保存用户与部门关系失败，用户信息=" + JSON.toJSONString(user) + "失败原因=" + e.getMessage());
            return generateResultMap("2334", errorMessage);
        }


        // 保存附件
        List<Map> fjList = PublicUtil.getBeanListByJsonArray(params.get("fjList"), Map.class);
        if (CollectionUtils.isNotEmpty(fjList)) {
            if(StringUtils.equals(Constants.register_dwdm,"320600")){
                User finalUser = user;
                taskExecutor.execute(() -> {
                    try {
                        saveOrgRegisterFjxxNew(params, finalUser.getUserGuid());
                    } catch (Exception e) {
                        logger.info("线程执行异常"+e);
                    }
                });
            }else {
                for (Map map : fjList) {
                    code = saveOrgRegisterFjxx(map, org.getOrgId(),user.getUserGuid());
                    if (!StringUtils.equals("0000", code)) {
                        throw new WwException(code);
                    }
                }
            }

        }
        String model = AppConfig.getProperty("model.org.zc.success");
        // 短信通知注册结果
        if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(model)) {
            try{
                HashMap msg = Maps.newHashMap();
                Sms sms = smsModelService.getSms(null,model, msg,phoneList);
                smsModelService.sendSmsMsg(sms);
            }catch (Exception e){
                logger.info("企业注册成功之后，发送短信通知失败,数据="+JSON.toJSONString(user));
            }
        }
        return generateResultMap(code, errorMessage);

    }
}
