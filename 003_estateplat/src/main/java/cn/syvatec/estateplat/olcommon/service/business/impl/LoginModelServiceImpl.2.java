package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class LoginModelServiceImpl implements LoginModelService {
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);
    @Autowired
    UserService userService;
    @Autowired
    YzmModelService yzmModelService;
    @Autowired
    RoleService roleService;

    @Resource
    private FjService fjService;
    @Resource
    private FjxxDao fjxxDao;

    @Autowired
    TaskExecutor taskExecutor;

    //用户注册
    public String userRegister(HashMap hashMap, final String token, final String orign, HttpServletRequest request) {
        String code = "0000";
        User user = (User) PublicUtil.getBeanByJsonObj(hashMap, User.class);
        user.setUserGuid(UUIDGenerator.generate());
        final String userGuid = user.getUserGuid();
        user.setCreateDate(new Date());
        user.setIsValid(1);
        if(StringUtils.equals("true", AppConfig.getProperty("yzm.use"))){
            if(hashMap.containsKey("yzm")){
                code = yzmModelService.vertifyYzm(hashMap, request);
            }else{
                code = "20081";
            }
        }
        if(StringUtils.isNotBlank(user.getLxDh())&& StringUtils.isNotBlank(user.getRealName())
                && StringUtils.isNotBlank(user.getUserZjid())){
            user.setYzfs("3");
            user.setSfyz("Y");
        }
        if("0000".equals(code) && StringUtils.isBlank(user.getUserPwd())){
            code = "1002";
        }else if(StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))){//数据解密后为空
            code ="4444";
        }
        if(hashMap.containsKey("passwordType") && null != hashMap.get("passwordType")
                && StringUtils.isNotBlank(hashMap.get("passwordType").toString())){
            String passWordType = hashMap.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType,user.getUserPwd());//按密码类型校验密码
        }else{
             if(!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))){
                 code = "0019";
             }else if(StringUtils.isBlank(user.getLxDh())){
                 code="1005";
             }else if(user.getRole()==null){//注册角色不能为空
                 code="1007";
             }else if(StringUtils.equals("3",orign) && StringUtils.isBlank(user.getUserZjid())){//来源为3时需要填证件号
                 code="1006";
             }else if (StringUtils.isNotBlank(user.getJgName())) {
                 User loginUser = userService.getUserByJgName(user.getJgName());
                 if(loginUser != null) {  //判断机构用户名是否已注册
                     code = "1008";
                     }
             }else if(StringUtils.isBlank(user.getJgName())){
                 User loginUser = userService.getUserByLoginName(user.getUserName());
                 if(loginUser != null) {  //判断用户名是否已注册
                         code = "1008";
                     }
             }
         }
        if (StringUtils.equals(code, "0000")) {
            String zjh = "",phone="";
            String userName = PublicUtil.getUserNameByLxdh(user.getLxDh());
            user.setUserName(userName);
            try {
                user = (User)DesensitizedUtils.getBeanByJsonObj(user,User.class,"dataTm");
                if( StringUtils.isNotBlank(Constants.SECRET_KEY)){
                    phone = SM4Util.encryptData_ECB(user.getLxDh());//联系电话加密
                    zjh = SM4Util.encryptData_ECB(user.getUserZjid());//证件号加密
                }else{
                    if(StringUtils.isNotBlank(user.getUserZjid())){
                        zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);//证件号加密
                    }
                    phone = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);//联系电话加密
                }
                user.setUserZjid(zjh);
                user.setLxDh(phone);
                user.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
            } catch (Exception e) {
                logger.error(e);
                code = "0002";
            }
            //验证证件号是否已注册
            if ("0000".equals(code) && StringUtils.isNotBlank(user.getUserZjid()) && StringUtils.isNotBlank(zjh)) {
                User loginUser = userService.getUserByZjh(zjh);
                if(loginUser != null) {
                    code = "1009";
                }
            }
            //验证手机号是否注册  true-手机号重复
            if (StringUtils.equals(code, "0000")&&StringUtils.isNotBlank(phone)){
                HashMap queryMap = new HashMap();
                queryMap.put("lxDh",phone);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)){
                    code = "1012";  //手机号已注册
                }
            }
            //验证用户名是否注册  true-用户名重复
            if (StringUtils.equals(code, "0000") && StringUtils.isNotBlank(userName)) {
                HashMap queryMap = new HashMap();
                queryMap.put("userName", userName);
                List<User> userList = userService.getUserByMap(queryMap);
                if (CollectionUtils.isNotEmpty(userList)) {
                    code = "1021";  //用户名已注册
                }
            }
            try {
                GxYyUserRoleRel userRoleRelPerson = new GxYyUserRoleRel();
                userRoleRelPerson.setRoleId(String.valueOf(2));
                userRoleRelPerson.setUserId(user.getUserGuid());
                userRoleRelPerson.setUserRoleRelId(PublicUtil.hex32());
                roleService.saveUserRole(userRoleRelPerson);
            } catch (Exception e) {
                logger.info("部门用户注册时，保存用户与角色关系失败，用户信息=" + JSON.toJSONString(user)+"失败原因="+e.getMessage());
                return "2334";
            }
            if (StringUtils.equals(code, "0000")) {
                if (ObjectUtils.equals("320600", Constants.register_dwdm)) {
                    taskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                saveOrgRegisterFjxxNew(hashMap,userGuid);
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

    private String saveOrgRegisterFjxxNew(Map map,String userGuid) {
        String code = "0000";
        List<Map> fjList = (List<Map>) map.get("fjList");
        if (CollectionUtils.isNotEmpty(fjList)) {
            logger.info("****fjList不为空****");
            logger.info("****开始上传附件****");
            for (Map fjMap : fjList) {
                String fjlx = CommonUtil.formatEmptyValue(fjMap.get("fjlxdm"));
                String base64Str = CommonUtil.formatEmptyValue(fjMap.get("base64Str"));
                String fileName = CommonUtil.formatEmptyValue(fjMap.get("fileName"));
                if (StringUtils.isAnyBlank(fjlx, base64Str, fileName)) {
                    return "0001";//参数为空
                } else {
                    //1.存储附件项目
                    Fjxm fjxm = new Fjxm();
                    fjxm.setSqid(userGuid);
                    fjxm.setFjlx(fjlx);
                    fjxm.setXmid(UUIDGenerator.generate());
                    fjxm.setClfs("1");
                    fjxm.setClys("1");
                    fjService.saveFjxm(fjxm);
                    //2.存储附件信息
                    String time = String.valueOf(System.currentTimeMillis());
                    Fjxx fjxx = new Fjxx();
                    fjxx.setFjid(UUIDGenerator.generate());
                    fjxx.setXmid(userGuid);
                    fjxx.setSqid(userGuid);
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjmc(fileName);//附件名称
                    fjxx.setFjlx(fjlx);
                    fjxx.setFilemc(fileName.split("\\.")[0]);//文件名称
                    String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + time + File.separator + userGuid, "fileCenter");
                    fjxx.setFilepath(filepath);
                    fjxx.setCreateUser(userGuid);
                    try {
                        fjxxDao.insertSelective(fjxx);
                    } catch (Exception e) {
                        logger.error("保存附件信息失败", e);
                        return "20054";
                    }
                    //3.存储文件
                    BASE64Decoder decoder = new BASE64Decoder();
                    OutputStream out = null;
                    String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                    String parentPath;
                    if (StringUtils.isNotBlank(uploadPath)) {
                        parentPath = uploadPath + File.separator + filepath;
                    } else {
                        parentPath = System.getProperty("catalina.home") + "\\egov-home\\bdc\\data\\" + filepath;
                    }
                    File file = new File(parentPath);
                    if (!file.exists()) {
                        boolean mkdirs = file.mkdirs();
                        logger.debug("mkdirs:{}" + mkdirs);
                    }
                    // 只取文件名部分，防止路径穿越
                    parentPath += File.separator + new File(fileName).getName();
                    try {
                        out = new FileOutputStream(parentPath);
                        if (base64Str.contains(",")) {
                            base64Str = base64Str.split(",")[1];
                        }
                        // Base64解码
                        byte[] bytes = decoder.decodeBuffer(base64Str);
                        for (int i = 0; i < bytes.length; ++i) {
                            if (bytes[i] < 0) {// 调整异常数据
                                bytes[i] += 256;
                            }
                        }
                        // 写入文件
                        out.write(bytes);
                    } catch (IOException e) {
                        logger.error("文件上传失败", e);
                        return "20054";
                    } finally {
                        if (out != null){
                            try {
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                logger.error("输出流关闭失败", e);
                            }
                        }
                    }
                }
            }
        }
        logger.info("****结束上传附件****");
        return "0000";
    }

    @Override
    public String userPwdFind(User user, String token) {
        return null;
    }
    //忘记密码
    public String userPwdFind(HashMap hashMap, String token, HttpServletRequest request) {
        String code = "0000";
        User user = (User) PublicUtil.getBeanByJsonObj(hashMap, User.class);

        if (StringUtils.equals("true", AppConfig.getProperty("yzm.use"))) {
            if (hashMap.containsKey("yzm")) {
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("lxDh")))) {
                    hashMap.put("phone", hashMap.get("lxDh"));
                }
                code = yzmModelService.vertifyYzm(hashMap, request);
            }
        }
        if (StringUtils.isBlank(user.getLxDh())) {
            code = "1005";
        }
        if (StringUtils.isBlank(user.getUserPwd())) {
            code = "1002";
        }
        if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {//数据解密后为空
            code = "4444";
        }
        if (hashMap.containsKey("passwordType") && null != hashMap.get("passwordType")
                && StringUtils.isNotBlank(hashMap.get("passwordType").toString())) {
            String passWordType = hashMap.get("passwordType").toString();
            code = userService.yzPassWordType(code, passWordType, user.getUserPwd());//按密码类型校验密码
        } else {
            if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY))) {
                code = "0019";
            }
        }
        if (StringUtils.equals(code,"0000") ) {
            String lxdh = "", zjh = "";
            try {
                lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);//联系电话加密
                if (StringUtils.isNotBlank(user.getUserZjid()))
                    zjh = AESEncrypterUtil.Encrypt(user.getUserZjid(), Constants.AES_KEY);//证件号加密
            } catch (Exception e) {
                logger.error(e);
                code = "0002";
            }
            if (StringUtils.equals(code,"0000") ) {
                HashMap querMap = new HashMap();
                querMap.put("lxDh", lxdh);
                querMap.put("userZjid", zjh);
                List<User> userList = userService.getUserByMap(querMap);
                if (CollectionUtils.isEmpty(userList)) {
                    code = "1010";
                } else {
                    if (StringUtils.isNotBlank(user.getUserPwdOld())) {
                        User loginUser = userList.get(0);
                        boolean flag = StringUtils.equals(AESEncrypterUtil.Encrypt(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), Constants.AES_KEY), user.getUserPwdOld()) &&
                                (StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), null, "UTF-8"), loginUser.getUserPwd()) ||
                                        StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwdOld(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"), loginUser.getUserPwd()));
                        if (flag) {
                            loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                            loginUser.setYhmmUpdateTime(new Date());
                            userService.updateUser(loginUser);
                        } else {
                            code = "1004";
                        }
                    } else {
                        User loginUser = userList.get(0);
                        loginUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(), Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                        loginUser.setYhmmUpdateTime(new Date());
                        userService.updateUser(loginUser);
                    }
                }
            }
        }
        return code;
    }

}
