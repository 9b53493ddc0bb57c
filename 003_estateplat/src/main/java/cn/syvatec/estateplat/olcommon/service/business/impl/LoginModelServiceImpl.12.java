package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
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
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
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
    public String otherUserRegister(HashMap map, String token, String orign, HttpServletRequest hsr) {
        String code = "0000";
        User user = (User) PublicUtil.getBeanByJsonObj(map, User.class);
        user.setUserGuid(UUIDGenerator.generate());
        final String userGuid = user.getUserGuid();
        user.setCreateDate(new Date());
        user.setIsValid(1);
        if ((StringUtils.isNotBlank(user.getLxDh()))
                && (StringUtils.isNotBlank(user.getRealName()))
                && (StringUtils.isNotBlank(user.getUserZjid()))) {
            user.setYzfs("3");
            user.setSfyz("Y");
        }

        //没有密码
        if ("0000".equals(code) && StringUtils.isBlank(user.getUserPwd())) {
            code = "1002";
        } else if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            code = "4444";
        }

        if (map.containsKey("passwordType") && StringUtils.isNotBlank(map.get("passwordType").toString())) {
            String passWordType = map.get("passwordType").toString();
            //密码不符合规则
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        } else if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            code = "0019";
        }
        //联系电话为空
        else if (StringUtils.isBlank(user.getLxDh())) {
            code = "1005";
        }
        //角色为null
        else if (user.getRole() == null) {
            code = "1007";
        }
        //证件号为空
        else if (StringUtils.equals("3", orign) && StringUtils.isBlank(user.getUserZjid())) {
            code = "1006";
        }
        //单位名称于用户注册用户名校验
        else if (StringUtils.isNotBlank(user.getJgName())) {
            User loginUser = userService.getUserByJgName(user.getJgName());
            if (loginUser != null) {
                code = "1008";
            }
        } else if (StringUtils.isBlank(user.getJgName())) {
            User loginUser = userService.getUserByLoginName(user.getUserName());
            if (loginUser != null) {
                code = "1008";
            }
        }

        if (StringUtils.equals(code, "0000")) {
            String zjh = "";
            String phone = "";
            String userName="";
            userName = PublicUtil.getUserNameByLxdh(user.getLxDh());
            user.setUserName(userName);
            try {
                user =(User) DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    phone = SM4Util.encryptData_ECB(user.getLxDh());
                    zjh = SM4Util.encryptData_ECB(user.getUserZjid());
                } else {
                    if (StringUtils.isNotBlank(user.getUserZjid())) {
                        zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);
                    }
                    phone = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
                }
                user.setUserZjid(zjh);
                user.setLxDh(phone);
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
            } catch (Exception e) {
                logger.error(e);
                code = "0002";
            }

            //校验证件号是否重复
            if ("0000".equals(code) && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(zjh)) {
                User loginUser = userService.getUserByZjh(zjh);
                if (loginUser != null) {
                    code = "1009";
                }
            }
            //校验电话号码是否重复
            if (StringUtils.equals(code,"0000") && StringUtils.isNotBlank(phone)) {
                HashMap queryMap = new HashMap();
                queryMap.put("lxDh", phone);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {
                    code = "1012";
                }
            }
            if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(userName)) {
                HashMap queryMap = new HashMap();
                queryMap.put("userName", userName);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {//重复的用户名
                    code = "1021";//用户名重复
                }
            }
            if (StringUtils.equals(code, "0000")) {
                if (ObjectUtils.equals("320600",Constants.register_dwdm)){
                    //异步保存注册附件信息
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                saveOrgRegisterFjxxNew(map,userGuid);
                            } catch (Exception e) {
                                logger.info("线程执行异常"+e);
                            }
                        }
                    });
                    code = "0000";
                }
                userService.saveUser(user);
            }
        }
        return code;
    }

    @Override
    public String otherUserDwzc(HashMap map, String token, String origin, HttpServletRequest hsr) {
        String code ="0000";
        //用于存放短信发送
        List<String> phoneList = Lists.newArrayList();
        if(!StringUtils.equals("0000",code)){
            return code;
        }
        User user = (User) PublicUtil.getBeanByJsonObj(map, User.class);
        if(user==null){
            return "0001";
        }
        phoneList.add(user.getLxDh());
        //设置基本信息
        user.setUserGuid(PublicUtil.hex32());
        user.setCreateDate(new Date());
        //辖区单位代码
        if(StringUtils.isBlank(user.getOrgQydm())){
            user.setOrgQydm(Constants.register_dwdm);
        }
        if(StringUtils.isBlank(user.getQydm())){
            user.setQydm(user.getOrgQydm());
        }
        //判断用户密码
        if (StringUtils.isBlank(user.getUserPwd())) {
            return "1002";
        } else if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "4444";
        }
        if (map.containsKey("passwordType") && StringUtils.isNotBlank(map.get("passwordType").toString())) {
            String passWordType = map.get("passwordType").toString();
            //密码规则判断
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());
        }
        //密码格式校验
        if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
            return "0019";
        }

        boolean updataUserYz = false;
        if (StringUtils.isBlank(user.getLxDh())) {
            return "1005";
        }

        //重复的电话号码
        HashMap queryMap = new HashMap();
        queryMap.put("lxDh", AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY));
        List<User> userList = userService.getUserByMap(queryMap);
        if (CollectionUtils.isNotEmpty(userList)) {
            if(!StringUtils.equals("6", CommonUtil.formatEmptyValue(map.get("role")))){
                return "1012";
            }
            GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userList.get(0).getUserGuid());
            if(gxYyOrgUserRel !=null){
                return "1012";
            }
            updataUserYz = true;
            user.setUserGuid(userList.get(0).getUserGuid());
        }

        if (user.getRole() == null) {
            return "1007";
        }

        //需要用户上传身份证号
        if (StringUtils.equals("3", origin) && StringUtils.isBlank(user.getOrgDlrzjh())) {
            return "1006";
        }

        //判断公司名是否重复
        if (StringUtils.isNotBlank(user.getOrgName())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgName(user.getOrgName());
            if (org != null) {
                //公司名重复
                return "1008";
            }
        }

        //判断统一信用代码是否重复
        if (StringUtils.isNotBlank(user.getOrgTyxydm())) {
            GxYyOrganize org = organizeService.selectOrganizeByOrgTyxydm(user.getOrgTyxydm());
            if (org != null) {
                //统一信用代码重复
                return "1008";
            }
        }
        //验证企业信息，法定代表人信息的在用企业信息校验下
        if(StringUtils.isNoneBlank(user.getOrgFddbr(), user.getOrgFddbrzjh(), user.getOrgName(), user.getOrgTyxydm())){
            //获取接口，根据企业编码，调用企业信息
            String jkgjz = "wwsq.query.qyjbxx.url";
            String xzqydm = user.getOrgQydm();
            if(StringUtils.isBlank(xzqydm)){
                xzqydm = Constants.register_dwdm;
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
            if(jkglModel!=null&&StringUtils.isNotBlank(jkglModel.getJkdz())){
                Boolean yzQyxx = false;
                Map qyjbxxcxMap = new HashMap(3);
                qyjbxxcxMap.put("qlrmc",user.getOrgName());
                qyjbxxcxMap.put("zjh",user.getOrgTyxydm());
                qyjbxxcxMap.put("slbh","");
                //调用接口
                String result = publicModelService.httpClientPost(JSON.toJSONString(qyjbxxcxMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(),jkgjz,null);
                if(StringUtils.isNotBlank(result)){
                    JSONObject parseJson = JSON.parseObject(result);
                    Object listArray = parseJson.getJSONArray("qyxx");
                    List<Map> qyxxMapList= JSON.parseArray((listArray).toString(),Map.class);
                    if(CollectionUtils.isNotEmpty(qyxxMapList)){
                        for(Map qyxxMap:qyxxMapList){
                            //企业状态判断
                            String qyzt = CommonUtil.formatEmptyValue(qyxxMap.get("qyzt"));
                            if(qyzt.contains("在营")){
                                Map qyxxData = (Map) qyxxMap.get("bdcQlrDO");
                                if(qyxxData!=null&&qyxxData.containsKey("frmc")&&StringUtils.equals(user.getOrgFddbr(),CommonUtil.formatEmptyValue(qyxxData.get("frmc")))){
                                    yzQyxx = true;
                                }
                            }
                            
                        }
                    }
                }
                if(Boolean.FALSE.equals(yzQyxx)){
                    return "0040";
                }
            }
        }

        if(Boolean.FALSE.equals(updataUserYz)){
            if(StringUtils.isNotBlank(user.getUserName())){
                User loginUser = userService.getUserByLoginName(user.getUserName());
                if(loginUser!=null){
                    return "1008";
                }
            }
        }


        
        if(!StringUtils.equals("0000",code)){
            return code;
        }

        //保存相关信息
        GxYyOrganize org = (GxYyOrganize) PublicUtil.getBeanByJsonObj(user, GxYyOrganize.class);
        //公司名和统一信用代码都不为空时保存
        if(org!=null&&!StringUtils.isAnyBlank(org.getOrgName(),org.getOrgTyxydm())) {
            if(StringUtils.isBlank(user.getOrgId())){
                org.setOrgId(UUIDGenerator.generate());
            }else{
                org.setOrgId(user.getOrgId());
            }
            if(StringUtils.equals("3",user.getZcly())){
                org.setOrgFddbrdh(user.getLxDh());
            }else if(StringUtils.equals("4",user.getZcly())){
                org.setOrgDlrlxdh(user.getLxDh());
            }
            try {
                org.setOrgXzqdm(user.getOrgQydm());
                org.setRoleId(user.getRole()==null?"":user.getRole().toString());
                org.setShzt("1");
                organizeService.saveOrganize(org);
            }catch (Exception e){
                logger.info("部门用户注册时，保存部门信息失败，部门信息="+JSON.toJSONString(org)+"失败原因="+e.getMessage());
                //部门保存失败
                return "2334";
            }
            

            try {
                if(StringUtils.isNotBlank(user.getOrgName())){
                    user.setJgName(user.getOrgName());
                }
                user.setUserName(PublicUtil.getUserNameByLxdh(user.getLxDh()));
                user.setZjType(user.getOrgZjlx());
                user.setSfyz("Y");
                user.setYyhmd("0");
                if(StringUtils.isBlank(user.getZcly())){
                    user.setZcly("1");
                }
                user.setIsValid(1);
                user.setValidReason("企业注册自动审核");
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                if(StringUtils.isNoneBlank(user.getOrgDlr(),user.getOrgDlrzjh(),user.getOrgDlrzjlx())){
                    user.setRealName(user.getOrgDlr());
                    user.setUserZjid(user.getOrgDlrzjh());
                    user.setZjType(user.getOrgDlrzjlx());
                }else{
                    user.setRealName(user.getOrgFddbr());
                    user.setUserZjid(user.getOrgFddbrzjh());
                    user.setZjType(user.getOrgFddbrzjlx());
                }
                user =(User) DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                user.setLxDh(AESEncrypterUtil.EncryptNull(user.getLxDh(), Constants.AES_KEY));
                user.setUserZjid(AESEncrypterUtil.EncryptNull(user.getUserZjid(), Constants.AES_KEY));
                if(Boolean.FALSE.equals(updataUserYz)){
                    userService.saveUser(user);
                }
                if(Boolean.TRUE.equals(updataUserYz)){
                    userService.updateUser(user);
                }
            }catch (Exception e){
                logger.info("部门用户注册时，保存用户信息失败，用户信息="+user.getUserGuid()+"失败原因="+e.getMessage());
                //用户保存失败
                return "2334";
            }

            try {
                GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
                gxYyUserRoleRel.setRoleId(String.valueOf(user.getRole()));
                gxYyUserRoleRel.setUserId(user.getUserGuid());
                gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(gxYyUserRoleRel);
            } catch (Exception e) {
                logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + user.getUserGuid() + "失败原因=" + e.getMessage());
                //角色保存失败
                return "2334";
            }

            try {
                GxYyOrgUserRel gxYyOrgUserRel = new GxYyOrgUserRel();
                gxYyOrgUserRel.setOrgId(org.getOrgId());
                gxYyOrgUserRel.setUserId(user.getUserGuid());
                gxYyOrgUserRel.setUserOrgRelId(PublicUtil.hex32());
                organizeService.saveOrgUser(gxYyOrgUserRel);
            }catch (Exception e){
                logger.info("部门用户注册时，保存用户与部门关系失败，用户信息="+user.getUserGuid()+"失败原因="+e.getMessage());
                //用户与部门关系保存失败
                return "2334";
            }
            String model = AppConfig.getProperty("model.org.zc.success");
            if(StringUtils.equals("0000",code)&&StringUtils.isNotBlank(model)){
                try{
                    HashMap msg = Maps.newHashMap();
                    Sms sms = smsModelService.getSms(null,model,msg,phoneList);
                    smsModelService.sendSmsMsg(sms);
                }catch (Exception e){
                    logger.info("企业注册成功之后，发送短信通知失败,数据="+user.getUserGuid());
                }
            }

            //异步保存注册附件信息
            if (StringUtils.equals(Constants.register_dwdm, "320600")) {
                final String userGuid = user.getUserGuid();
                taskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            saveOrgRegisterFjxxNew(map, userGuid);
                        } catch (Exception e) {
                            logger.info("线程执行异常" + e);
                        }
                    }
                });
            }

            return code;
        }else{
            //公司名或者统一信用代码为空
            return "1008";
        }
    }
}
