package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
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
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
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
public class LoginModelServiceImpl implements LoginModelService{
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    @Autowired
    UserService userService;

    @Autowired
    YzmModelService yzmModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    RoleService roleService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    TaskExecutor taskExecutor;


    @Override
    public String orgRegister(HashMap hashMap, String token,String orign,HttpServletRequest request) {

        String code = "0000";

        List<String> phoneList = Lists.newArrayList();

        // 验证码校验
        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
            if (hashMap.containsKey("yzm")) {
                code = yzmModelService.vertifyYzm(hashMap, request);
            } else {
                code = "20081";
            }
        }

        if (!StringUtils.equals("0000", code)) {
            return code;
        }

        // 用户信息
        User user = (User) PublicUtil.getBeanByJsonObj(hashMap, User.class);

        if (user == null) {
            return "0001";
        }

        phoneList.add(user.getLxDh());

        user.setUserGuid(PublicUtil.hex32());
        user.setCreateDate(new Date());

        if (StringUtils.isBlank(user.getOrgQydm())) {
            user.setOrgQydm(Constants.register_dwdm);
        }
        if (StringUtils.isBlank(user.getQydm())) {
            user.setQydm(user.getOrgQydm());
        }

        if (user.getRole() == null) {
            return "1007";
        }
        boolean xysh = true;
        if (StringUtils.isNoneBlank(AppConfig.getProperty("register.org.sh.role"))) {
            List<String> xyshRoles = Arrays.asList(AppConfig.getProperty("register.org.sh.role").split(","));

            if (!xyshRoles.contains(user.getRole().toString())) {
                xysh = false;
            }
        }

        boolean isDw = StringUtils.equals("6", CommonUtil.formatEmptyValue(hashMap.get("role")));

        if (StringUtils.isBlank(user.getUserPwd())) {
            return "1002";
        }

        if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "4444";
        }

        if (hashMap.containsKey("passwordType") && StringUtils.isNotBlank(hashMap.get("passwordType").toString())) {
            String passWordType = hashMap.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        }

        if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "0019";
        }

        if (StringUtils.isBlank(user.getLxDh())) {
            return "1005";
        }

        String lxdhNotJm = user.getLxDh();


        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            user.setLxDh(SM4Util.encryptData_ECB(user.getLxDh()));
        } else {
            user.setLxDh(AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY));
        }


        HashMap queryMap = new HashMap();
        queryMap.put("lxDh", user.getLxDh());
        queryMap.put("role", user.getRole());
        List<User> userList = userService.getUserByMap(queryMap);
        if (CollectionUtils.isNotEmpty(userList) && !isDw) {
            return "1012";
        }

        if (StringUtils.equals("3", orign) && StringUtils.isBlank(user.getOrgDlrzjh())) {
            return "1006";
        }

        // 同名企业校验
        if (StringUtils.isNotBlank(user.getOrgName())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgName(user.getOrgName());
            if (org != null) {
                throw new WwException("9999", "同名企业已存在");
            }
        }

        // 企业证件号校验
        if (StringUtils.isNotBlank(user.getOrgTyxydm())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgTyxydm(user.getOrgTyxydm());
            if (org != null) {
                throw new WwException("9999", "企业证件号已存在");
            }
        }

        boolean updateUserYz = false;
        if(isDw){
            if(CollectionUtils.isNotEmpty(userList)){
                GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userList.get(0).getUserGuid());
                if(gxYyOrgUserRel != null){
                    return "1012";
                }
                updateUserYz = true;
                user.setUserGuid(userList.get(0).getUserGuid());
            }

            if (StringUtils.isNoneBlank(user.getOrgFddbr(), user.getOrgFddbrzjh(),user.getOrgName(),user.getOrgTyxydm())) {
                //不动产权利人信息维护 企业基本信息查询
                String jkgjz = "wwsq.query.qyjbxx.url";
                String xzqydm = user.getOrgQydm();
                if (StringUtils.isBlank(xzqydm)) {
                    xzqydm = Constants.register_dwdm;
                }
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    Boolean yzQyxx = false; //企业信息验证是否通过
                    Map qyjbxxcxMap = new HashMap(3);
                    qyjbxxcxMap.put("qlrmc", user.getOrgName());
                    qyjbxxcxMap.put("zjh", user.getOrgTyxydm());
                    qyjbxxcxMap.put("slbh", "");
                    String result = publicModelService.httpClientPost(JSON.toJSONString(qyjbxxcxMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), jkgjz, null);
                    if (StringUtils.isNotBlank(result)) {
                        JSONObject parseJson = JSON.parseObject(result);
                        Object listArray = parseJson.getJSONArray("qyxx");
                        List<Map> qyxxMapList = JSON.parseArray(listArray.toString(), Map.class);
                        if (CollectionUtils.isNotEmpty(qyxxMapList)) {
                            for (Map qyxxMap : qyxxMapList) {
                                //验证企业状态
                                String qyzt = CommonUtil.formatEmptyValue(qyxxMap.get("qyzt"));
                                if (qyzt.contains("在营")) {
                                    Map qyxxData = (Map) qyxxMap.get("bdcQlrDO");
                                    //验证法人名称
                                    if (qyxxData != null && qyxxData.containsKey("frmc") && StringUtils.equals(user.getOrgFddbr(), CommonUtil.formatEmptyValue(qyxxData.get("frmc")))) {
                                        yzQyxx = true;
                                    }
                                }
                            }
                        }
                    }
                    if (Boolean.FALSE.equals(yzQyxx)) {
                        return "0040";
                    }
                }
            }
        }


        if (Boolean.FALSE.equals(updateUserYz) && StringUtils.isBlank(user.getUserName())) {
            User loginUser = userService.getUserByLoginName(user.getOrgName());

            if (loginUser != null) {
                return "1008";
            }
        } else {
            User loginUser = userService.getUserByLoginName(user.getUserName());

            if (loginUser != null) {
                return "1008";
            }
        }

        if (StringUtils.equals("0000", code)) {
            //内蒙配置的单位代码下附件必传
            String sameDwdmNmg = AppConfig.getProperty("same.dwdm.enum.nmg");
            boolean isNmg = StringUtils.isNotBlank(sameDwdmNmg)&&sameDwdmNmg.contains(Constants.register_dwdm);
            List<Map> fjList = PublicUtil.getBeanListByJsonArray(hashMap.get("fjList"), Map.class);
            if (isNmg || CollectionUtils.isNotEmpty(fjList)) {
                if (!StringUtils.equals(Constants.register_dwdm, "320600") && !StringUtils.equals(Constants.register_dwdm, "320900") ) {
                    if (CollectionUtils.isEmpty(fjList)) {
                        return "20041";
                    }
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

            // 部门信息
            GxYyOrganize org = (GxYyOrganize) PublicUtil.getBeanByJsonObj(user, GxYyOrganize.class);
            if (org != null && !StringUtils.isAnyBlank(org.getOrgName(), org.getOrgTyxydm())) {
                if (StringUtils.isBlank(user.getOrgId())) {
                    org.setOrgId(UUIDGenerator.generate());
                } else {
                    org.setOrgId(user.getOrgId());
                }
                org.setOrgFddbrdh(lxdhNotJm);
                if (StringUtils.isNotBlank(user.getQydz())) {
                    user.setOrgDz(user.getQydz());
                }
                try {
                    org.setOrgXzqdm(user.getOrgQydm());
                    org.setRoleId(user.getRole() == null ? "" : user.getRole().toString());
                    boolean sfxysh = (isDw && !isNmg) || !xysh;
                    if (sfxysh) {
                        org.setShzt("1");
                    } else {
                        org.setShzt("0");
                    }
                    organizeService.saveOrganize(org);
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存部门信息失败，部门信息=" + JSON.toJSONString(org) + "失败原因=" + e.getMessage());
                    return "2334";
                }
                try {
                    if (StringUtils.isNotBlank(user.getOrgName())) {
                        user.setJgName(user.getOrgName());
                    }

                    user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));

                    user.setZjType(user.getOrgZjlx());
                    user.setYyhmd("0");
                    user.setZcly("1");
                    // 用户信息
                    boolean sfxysh = (isDw && !isNmg || !xysh);
                    if (sfxysh) {
                        user.setSfyz("Y");
                        user.setIsValid(1);
                        user.setShzt("1");
                        user.setValidReason("企业注册自动审核");
                    } else {
                        user.setSfyz("N");
                        user.setIsValid(0);
                        user.setShzt("0");
                        user.setValidReason("企业注册待审核");
                    }
                    user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));

                    if (StringUtils.isNoneBlank(user.getOrgDlr(), user.getOrgDlrzjh(), user.getOrgDlrzjlx())) {
                        user.setRealName(user.getOrgDlr());
                        user.setUserZjid(user.getOrgDlrzjh());
                        user.setZjType(user.getOrgDlrzjlx());
                    } else {
                        user.setRealName(user.getOrgFddbr());
                        user.setUserZjid(user.getOrgFddbrzjh());
                        user.setZjType(user.getOrgFddbrzjlx());
                    }
                    user.setLxDh(lxdhNotJm);
                    // 脱敏数据处理
                    user = (User) DesensitizedUtils.getBeanByJsonObj(user, User.class, "dataTm");
                    user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                    user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                    user.setSffr("1");
                    if (Boolean.FALSE.equals(updateUserYz)) {
                        userService.saveUser(user);
                    }
                    if (Boolean.TRUE.equals(updateUserYz)) {
                        userService.updateUser(user);
                    }
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存用户信息失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                    return "2334";
                }
                try {
                    GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                    gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
                    gxYyUserRoleRel.setUserId(user.getUserGuid());
                    gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                    roleService.saveUserRole(gxYyUserRoleRel);

                    GxYyUserRoleRel userRoleRelPerson = new GxYyUserRoleRel();
                    userRoleRelPerson.setRoleId(String.valueOf(2));
                    userRoleRelPerson.setUserId(user.getUserGuid());
                    userRoleRelPerson.setUserRoleRelId(PublicUtil.hex32());
                    roleService.saveUserRole(userRoleRelPerson);
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                    return "2334";
                }
                try {
                    GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
                    gxYyOrgUserRel.setOrgId(org.getOrgId());
                    gxYyOrgUserRel.setUserId(user.getUserGuid());
                    gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
                    organizeService.saveOrgUser(gxYyOrgUserRel);
                } catch (Exception e) {
                    logger.info("部门用户注册时，保存用户与部门关系失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                    return "2334";
                }

                if (CollectionUtils.isNotEmpty(fjList)) {
                    if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                        User finalUser = user;
                        taskExecutor.execute(() -> {
                            try {
                                saveOrgRegisterFjxxNew(hashMap, finalUser.getUserGuid());
                            } catch (Exception e) {
                                logger.info("线程执行异常" + e);
                            }
                        });
                    } else {
                        for (Map map : fjList) {
                            code = saveOrgRegisterFjxx(map, org.getOrgId(), user.getUserGuid());
                            if (!StringUtils.equals("0000", code)) {
                                throw new WwException(code);
                            }
                        }
                    }
                }
                String model = AppConfig.getProperty("model.org.zc.success");
                if (StringUtils.equals("0000", code) && StringUtils.isNotBlank(model)) {
                    try {
                        HashMap msg = Maps.newHashMap();
                        Sms sms = smsModelService.getSms(null, model, msg, phoneList);
                        //短信通知失败不影响注册结果
                        smsModelService.sendSmsMsg(sms);
                    } catch (Exception e) {
                        logger.info("企业注册成功之后，发送短信通知失败,数据=" + user.getUserGuid());
                    }
                }

                return code;
            } else {
                return "1008";
            }

        } else {
            return code;
        }

    }

}
