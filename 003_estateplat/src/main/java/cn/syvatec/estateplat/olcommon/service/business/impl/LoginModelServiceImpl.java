package cn.syvatec.estateplat.olcommon.service.business.impl;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.FjxxDao;
import cn.syvatec.estateplat.olcommon.dao.GxYySqxxDyxxDao;
import cn.syvatec.estateplat.olcommon.dao.RoleDao;
import cn.syvatec.estateplat.olcommon.dao.UserDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrgUserRel;
import cn.syvatec.estateplat.olcommon.service.business.ApointModelService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.RegisterModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.business.YzmModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.DjTwoTaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyUserService;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class LoginModelServiceImpl implements LoginModelService {
    Singleton singleton = Singleton.getInstance();
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    @Autowired
    UserService userService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    YzmModelService yzmModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    RoleService roleService;

    @Autowired
    JwtUtils jwtUtils;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    GxYyUserService gxYyUserService;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    UserModelService userModelService;

    @Autowired
    QlrService qlrService;

    @Autowired
    Repo repository;

    @Autowired
    TaxationService taxationService;

    @Autowired
    DjTwoTaxationServiceImpl djTwoTaxationService;

    @Autowired
    ZdService zdService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ApointModelService apointModelService;

    @Autowired
    SqxxFsssService sqxxFsssService;

    @Autowired
    OrganizeDzService organizeDzService;

    @Autowired
    SmsModelService smsModelService;

    @Resource
    private FjService fjService;

    @Resource
    private FjxxDao fjxxDao;
    @Autowired
    UserDao userDao;

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYySqxxDyxxDao gxYySqxxDyxxDao;

    @Autowired
    RoleDao roleDao;

    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    RegisterModelService registerModelService;

    @Override
    public HashMap userLogin(User user, String token) {
        return null;
    }

    /**
     * 登陆，生成sessionId
     *
     * @param map
     * @param token
     * @param request
     * @param response
     * @return
     */
    public Map userLogin(HashMap map, String token, HttpServletRequest request, HttpServletResponse response) {
        Map hashMap = checkData(map, request);
        String code = CommonUtil.formatEmptyValue(hashMap.get("code"));
        if(StringUtils.equals(code,"0000")){
            User loginUser = (User) hashMap.get("loginUser");
            User backUser = getBackUser(loginUser,token);
            //生成 sessionId
            generateSessionId(request,response,backUser);
            hashMap.put("user",backUser);
            //清空passworderror
            if(redisUtils.hasKey(loginUser.getUserGuid()+"_"+"passworderror_count")){
                redisUtils.del(loginUser.getUserGuid()+"_"+"passworderror_count");
            }
        }
        return hashMap;
    }

    /**
     * 新登陆，生成sessionId
     *
     * @param map
     * @param request
     * @param response
     * @return
     */
    public Map newUserLogin(HashMap map, HttpServletRequest request, HttpServletResponse response) {
        Map hashMap = checkData(map,request);
        User loginUser = (User) hashMap.get("loginUser");
        String code = CommonUtil.formatEmptyValue(hashMap.get("code"));
        if(StringUtils.equals("0000",code) && null != map.get("loginType")){
            if(StringUtils.isNotBlank(loginUser.getUserGuid())){
                List<GxYyUserRoleRel> gxYyUserRoleRelList = roleService.queryUserRoleByUserId(loginUser.getUserGuid());
                if(CollectionUtils.isNotEmpty(gxYyUserRoleRelList) || loginUser.getRole()!=null){
                    if(StringUtils.equals("person",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        for(GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRelList){
                            if(StringUtils.equals(Integer.toString(2),gxYyUserRoleRel.getRoleId())){
                                loginUser.setRole(2);
                                break;
                            }
                        }
                        if(loginUser.getRole().intValue() != 2){
                            code = "0034";//非普通用户，不允许通过个人登录进入
                        }
                    }else if(StringUtils.equals("organize",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        for(GxYyUserRoleRel gxYyUserRoleRel : gxYyUserRoleRelList){
                            if(Integer.parseInt(gxYyUserRoleRel.getRoleId()) != 2){
                                loginUser.setRole(Integer.parseInt(gxYyUserRoleRel.getRoleId()));
                            }
                        }
                        if(loginUser.getRole()==null || loginUser.getRole().intValue() == 2){
                            code = "0034";//非服务管理平台账户，不允许通过机构登陆
                        }
                    }else{
                        code = "0034";
                    }
                }else{
                    code = "0034";
                }
            }
            if(loginUser.getRole() == null){
                code = "1007";//该用户未分配角色，为无效用户
            }
        }
        if(StringUtils.equals(code,"0000")){
            User backUser = getBackUser(loginUser,null);
            //生成 sessionId
            generateSessionId(request,response,backUser);
            hashMap.put("user",backUser);
            //清空passworderror
            if(redisUtils.hasKey(loginUser.getUserGuid()+"_"+"passworderror_count")){
                redisUtils.del(loginUser.getUserGuid()+"_"+"passworderror_count");
            }
        }
        hashMap.put("code",code);
        return hashMap;
    }

    /**
     * 判断登陆是否成功
     *
     * @param map
     * @param request
     * @return
     */
    public Map checkData(Map map, HttpServletRequest request) {
        Map result = new HashMap();
        User user = (User) PublicUtil.getBeanByJsonObj(map,User.class);
        String code = "0000";
        if(StringUtils.isBlank(user.getUserPwd()) && StringUtils.isBlank(user.getYzm())){
            code = "1002";//请输入登陆密码
        }else if(StringUtils.isNotBlank(user.getUserPwd()) && StringUtils.isBlank(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY))){
            code = "4444";//密码解密失败
        }
        if(StringUtils.equals(code,"0000")){
            String lxdh = "";
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(user.getLxDh());
            } else {
                lxdh = AESEncrypterUtil.Encrypt(user.getLxDh(), Constants.AES_KEY);
            }
            User loginUser = userService.getUserByLxDh(lxdh);
            if(loginUser != null){
                LinkedHashMap pageMapList = Singleton.getPageMapList();
                String isUsbKey = CommonUtil.formatEmptyValue(((Map) pageMapList.get("estateplat_register")).get("IsUsbKey"));

                //机构登录且isUsbKey为空或false时，判断用户是否是假登录
                boolean flag = StringUtils.equals("organize",CommonUtil.formatEmptyValue(map.get("loginType"))) && (StringUtils.isBlank(isUsbKey) || StringUtils.equals("false",isUsbKey));
                if(flag){
                    //判断用是否有证书登录权限
                    String isCalogin = loginUser.getIsCalogin();
                    //0:无证书登陆权限
                    if(StringUtils.equals("0",isCalogin)){
                        //此账户为假登录账号，不能使用证书登录
                        code = "0045";
                    }
                }

                if(loginUser.getRole()==null){
                    if(StringUtils.equals("organize",CommonUtil.formatEmptyValue(map.get("loginType"))) || StringUtils.equals("interface",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        Map queryParams = Maps.newHashMap();
                        queryParams.put("userId", loginUser.getUserGuid());
                        List<GxYyUserRoleRel> roleList = roleService.queryUserRoleRelByMap(queryParams);
                        if(CollectionUtils.isNotEmpty(roleList)){
                            //取第一个非个人用户角色
                            for(GxYyUserRoleRel roleRel : roleList){
                                if(StringUtils.isNotBlank(roleRel.getRoleId()) && !StringUtils.equals(String.valueOf(2),roleRel.getRoleId())){
                                    loginUser.setRole(Integer.parseInt(roleRel.getRoleId()));
                                    break;
                                }
                            }
                        }
                    }else if(StringUtils.equals("person",CommonUtil.formatEmptyValue(map.get("loginType")))){
                        loginUser.setRole(2);
                    }
                }
                if(StringUtils.equals(CommonUtil.formatEmptyValue(loginUser.getIsValid()),"0")){
                    code = "1014";//该用户为无效用户
                    result.put("reason", loginUser.getValidReason());
                }
                if(StringUtils.equals("0000",code)){
                    boolean flag1 = StringUtils.isNotBlank(user.getUserPwd()) &&
                            StringUtils.equals(AESEncrypterUtil.Encrypt(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY),Constants.AES_KEY),user.getUserPwd()) &&
                            (StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY), null, "UTF-8"), loginUser.getUserPwd()) ||
                                    StringUtils.equals(MD5.sign(AESEncrypterUtil.Decrypt(user.getUserPwd(),Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"), loginUser.getUserPwd()));
                    if(StringUtils.isBlank(user.getUserPwd()) && StringUtils.isNotBlank(user.getYzm())){
                        //验证码登录
                        map.put("yzmlx","dl");
                        map.put("phone",user.getLxDh());
                        code = yzmModelService.vertifyYzm(map,request);
                    }else if(flag1){
                        code = "0000";//登陆成功
                        result.put("loginUser",loginUser);
                    }else{
                        code = "1020";//登陆密码不正确
                    }
                }
                if("1020".equals(code) || "20081".equals(code)){
                    if(redisUtils.hasKey(loginUser.getUserGuid()+"_"+"passworderror_count")){
                        int count =( Integer ) redisUtils.get(loginUser.getUserGuid()+"_"+"passworderror_count");
                        count++;
                        redisUtils.set(loginUser.getUserGuid()+"_"+"passworderror_count",count, AppConfig.getIntProperty("release.passworderror.time")*3600L);
                    }else{
                        redisUtils.set(loginUser.getUserGuid()+"_"+"passworderror_count",1, AppConfig.getIntProperty("release.passworderror.time")*3600L);
                    }
                }
                result.put("loginUser",loginUser);
            }else{
                code = "1020";
            }
        }
        result.put("code",code);
        return result;
    }

    public User getBackUser(User loginUser,String token){
        User user = new User();
        user.setUserPwd(null);
        user.setUserGuid(loginUser.getUserGuid());
        user.setRole(loginUser.getRole());
        user.setIsValid(loginUser.getIsValid());
        user.setCreateDate(loginUser.getCreateDate());
        //解密失败时保留原始密文
        String lxdh = loginUser.getLxDh();
        String userZjid = loginUser.getUserZjid();
        String userName = loginUser.getUserName();
        if(StringUtils.isNotBlank(loginUser.getLxDh())){
            if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(loginUser.getLxDh(),Constants.AES_KEY))){
                lxdh = AESEncrypterUtil.Decrypt(loginUser.getLxDh(),Constants.AES_KEY);
            }
            user.setLxDh(lxdh);
        }
        if(StringUtils.isNotBlank(loginUser.getUserZjid())){
            if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(loginUser.getUserZjid(),Constants.AES_KEY))){
                userZjid = AESEncrypterUtil.Decrypt(loginUser.getUserZjid(),Constants.AES_KEY);
            }
            user.setUserZjid(userZjid);
        }
        if(StringUtils.isNotBlank(loginUser.getUserName())){
            if(StringUtils.isNotBlank(AESEncrypterUtil.Decrypt(loginUser.getUserName(),Constants.AES_KEY))){
                userName = AESEncrypterUtil.Decrypt(loginUser.getUserName(),Constants.AES_KEY);
            }
            user.setUserName(userName);
        }
        if(StringUtils.isNotBlank(loginUser.getJgName())){
            user.setJgName(loginUser.getJgName());
        }
        user.setRealName(loginUser.getRealName());
        user.setQydm(loginUser.getQydm());
        user.setValidReason(loginUser.getValidReason());
        user.setSfyz(loginUser.getSfyz());
        user.setYzfs(loginUser.getYzfs());
        user.setEmail(loginUser.getEmail());
        //只显示userCode是否为空，不显示明细信息
        if(StringUtils.isNotBlank(loginUser.getUserCode())){
            user.setUserCode("Y");
        }else {
            user.setUserCode("N");
        }

        return (User) DesensitizedUtils.getBeanByJsonObj(user,User.class,"itself");
    }

    /**
     * 临时用户登录
     *
     * @param user
     * @return
     */
    @Override
    public User tourUserLogin(User user) {
        user.setUserGuid(UUIDGenerator.generate());
        user.setUserName(UUIDGenerator.generate18());
        user.setRole(4);
        user.setCreateDate(new Date());
        user.setIsValid(1);
        userService.saveUser(user);
        User backUser = new User();
        backUser.setUserName(user.getUserName());
        backUser.setRole(4);
        return backUser;
    }

    /**
     * 验证用户名是否重复
     *
     * @param map
     * @return
     */
    public String checkUser(HashMap map) {
        String code = "0000";
        String lxdh = CommonUtil.formatEmptyValue(map.get("lxDh"));
        String zjh = CommonUtil.formatEmptyValue(map.get("userZjid"));
        CommonUtil.formatEmptyValue(map.get("orgTyxydm"));
        if(StringUtils.isNotBlank(lxdh)){
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                lxdh = SM4Util.encryptData_ECB(lxdh);
            } else {
                lxdh = AESEncrypterUtil.Encrypt(lxdh, Constants.AES_KEY);
            }
            HashMap queryMap = new HashMap();
            queryMap.put("lxDh",lxdh);
            List<User> userList = userService.getUserByMap(queryMap);
            if(CollectionUtils.isNotEmpty(userList)){
                code = "1012";
                if(StringUtils.equals("6", CommonUtil.formatEmptyValue(map.get("role")))){
                    GxYyOrgUserRel gxYyOrgUserRel = organizeService.queryOrganizeByUserId(userList.get(0).getUserGuid());
                    //未关联机构的用户可使用当前手机号注册机构账号
                    if (gxYyOrgUserRel == null ) {
                        code = "0000";
                    }
                }
            }
        }
        if(StringUtils.isNotBlank(zjh)){
            if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                zjh = SM4Util.encryptData_ECB(zjh);
            } else {
                zjh = AESEncrypterUtil.Encrypt(zjh, Constants.AES_KEY);
            }
            User loginUser =  userService.getUserByZjh(zjh);
            if(loginUser!=null && StringUtils.isNotBlank(loginUser.getUserGuid())){
                code = "1009";
            }
        }
        return code;
    }

    /**
     * 用户注册
     *
     * @param user
     * @param token
     * @param orign
     * @return
     */
    @Override
    public String userRegister(User user, String token, String orign) {
        return null;
    }
}
