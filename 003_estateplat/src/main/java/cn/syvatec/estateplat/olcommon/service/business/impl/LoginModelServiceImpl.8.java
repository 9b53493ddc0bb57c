package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.service.taxation.impl.DjTwoTaxationServiceImpl;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.ConstantsUtil;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.MD5;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class LoginModelServiceImpl implements LoginModelService {
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);

    @Autowired
    UserService userService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    RoleService roleService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    Repo repository;

    @Autowired
    TaxationService taxationService;

    @Autowired
    DjTwoTaxationServiceImpl djTwoTaxationService;



    /**
     * 获取微信已受理的模型
     *
     * @param map
     * @return
     */
    @Override
    public Map queryApplyListForWeChat(RequestMainEntity requestEntity, Map map) {
        Map resultMap = new HashMap();
        String code = "0000";
        UserAndOrganize login = getLoginUserInfo(requestEntity.getHead().getUserGuid(), requestEntity.getHead().getRole());
        if (requestEntity.getHead().getRole() == null) {
            code = "0034";
        }
        if (map != null && login != null && StringUtils.isNotBlank(login.getUserGuid())) {
            map.put("origin", requestEntity.getHead().getOrigin());
            if (login.getRole() == 1) {
                User user = userService.selectByPrimaryKey(requestEntity.getHead().getUserGuid());
                if (user != null) {
                    map.put("qydm", user.getQydm());
                    code = "0000";
                }
            } else if (login.getRole() == 2) {
                if (StringUtils.isBlank(login.getRealName()) || StringUtils.isBlank(login.getUserZjId())) {
                    code = "1001";
                } else {
                    String zjhao = "";
                    if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                        zjhao = SM4Util.encryptData_ECB(login.getUserZjId());
                    } else {
                        zjhao = AESEncrypterUtil.Encrypt(login.getUserZjId(), Constants.AES_KEY);//加密获取申请信息
                    }
                    if (StringUtils.isNoneBlank(AppConfig.getProperty("wdhyAndFrhy")) && StringUtils.equals("true", AppConfig.getProperty("wdhyAndFrhy"))) {
                        map.put("fddbrhfzr", login.getRealName());
                        map.put("fddbrhfzrzjh", zjhao);
                    }
                    map.put("qlrmc", login.getRealName());
                    map.put("qlrzjh", zjhao);
                    code = "0000";
                }
            } else if (login.getRole() == 5 || 5 == login.getBelongRole()) {
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                } else {
                    if (map.containsKey("orgId") && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("orgId")))) {
                        if (StringUtils.equals(login.getOrgId(), CommonUtil.formatEmptyValue(map.get("orgId")))) {
                            map.put("bankOrgId", login.getOrgId());
                            code = "0000";
                        } else {
                            GxYyOrganize org = organizeService.selectOrganizeByOrgId(CommonUtil.formatEmptyValue(map.get("orgId")));
                            if (org != null && StringUtils.isNotBlank(org.getParentOrgId()) &&
                                    StringUtils.equals(login.getOrgId(), org.getParentOrgId())) {
                                map.put("bankOrgId", org.getOrgId());
                                code = "0000";
                            } else {
                                code = "0035";
                            }
                        }
                    } else {
                        if (map.containsKey("lyg") && StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg")))) {
                            map.put("orgId", login.getOrgId());
                        }
                        code = "0000";
                    }
                }
            }else if (login.getRole()== 3 ){
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                }else{
                    map.put("orgId", login.getOrgId());
                    code = "0000";
                }
            }else if (login.getRole()== 6 ){
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                }else{
                    map.put("orgId", login.getOrgId());
                    code = "0000";
                }
            } else if (login.getBelongRole() == 4) {
                if (StringUtils.isBlank(login.getOrgId()) || StringUtils.isBlank(login.getOrganizeName())) {
                    code = "0044";
                } else {
                    map.put("orgId", login.getOrgId());
                    code = "0000";
                }
            }
        }
        if (StringUtils.equals("0000", code)) {
           List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMapForWeChat(PublicUtil.filterPageMapByV2((HashMap) map));
            String total = "0";
            if (sqxxModelList!=null && !sqxxModelList.isEmpty()){
                //申请数量取分页查询的records值
                Pageable pageable = PublicUtil.getPageable(map);
                if (pageable == null) {
                    pageable = new PageRequest(0, 10);
                }
                Page<Sqxx> sqxxPageList = repository.selectPaging("getSqxxByPage", map, pageable);
                if(sqxxPageList != null && sqxxPageList.getRows() != null && sqxxPageList.getRows().size() >0){
                    total = sqxxPageList.getRecords()+"";
                }
                for (SqxxModel sqxxModel : sqxxModelList) {
                    if (sqxxModel.getSqxx() != null) {
                        sqxxModel.getSqxx().setSwztMc(ConstantsUtil.getSwztmc(sqxxModel.getSqxx().getSwzt()));
                    }
                }
                if(StringUtils.equals("true",AppConfig.getProperty("is.need.query.sw"))){
                    HashMap<String, String> tMap = new HashMap<>();
                    tMap.put("slbh",sqxxModelList.get(0).getSlbh());
                    List<TaxationEntity> taxationList = taxationService.selectTaxationList(tMap);
                    if(CollectionUtils.isEmpty(taxationList) && StringUtils.isNotBlank(sqxxModelList.get(0).getSqxx().getMmhth())){//为空查询税务信息
                        tMap.put("cjrUser",login.getRealName());
                        tMap.put("cjrOrgid",login.getOrgId());
                        tMap.put("guid",login.getUserGuid());
                        tMap.put("htbh",sqxxModelList.get(0).getSqxx().getMmhth());
                        try{
                            taxationList = djTwoTaxationService.taxationRun(tMap);
                        }catch(Exception e){
                            logger.info("税务信息获取失败");
                        }

                    }
                    if (CollectionUtils.isNotEmpty(taxationList)) {
                        for (SqxxModel sqxxModel : sqxxModelList) {
                            if(!StringUtils.equals("是", sqxxModel.getSqxx().getSfdy())) {
                                sqxxModel.setSwList(taxationList);
                            }
                        }
                    }
                }
            }
            if (StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("lyg")))) {
                resultMap.put("totalNum", total);
                resultMap.put("sqxxModelList", sqxxModelList);
            } else if ((requestEntity.getHead().getRole() != null && requestEntity.getHead().getRole() != 2) && ((login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 5 && (login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 3 && (login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 1 && (login.getBelongRole() == null ? requestEntity.getHead().getRole() : login.getBelongRole()) != 4)
                    && sqxxModelList.size() > 1
            ) {
                resultMap.put("totalNum", "1");
                List<SqxxModel> zj = new ArrayList<>();
                zj.add(sqxxModelList.get(0));
                resultMap.put("sqxxModelList", zj);
            } else {
                resultMap.put("totalNum", total);
                resultMap.put("sqxxModelList", sqxxModelList);
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    /**
     * @Desc: 删除当前session在redis中的数据
     */
    public void delSessionFromRedis(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null && cookies.length > 0) {
            for (Cookie cookie :
                    cookies) {
                if (StringUtils.equals("user_session", cookie.getName())) {
                    String sessionId = cookie.getValue();
                    redisUtils.del(sessionId);
                    break;
                }
            }
        }
    }

    @Override
    public Map supplyPwd(String pwd, String passWordType) {
        Map map = new HashMap();
        String code = "0000";
        if (StringUtils.isNotBlank(pwd)) {
            if (StringUtils.isBlank(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY))) {
                //解密异常
                code = "4444";
            } else if (StringUtils.isNotBlank(passWordType)) {
                code = userService.yzPassWordType(code, passWordType, pwd);
            } else if (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.zj")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.zj"), AppConfig.getProperty("register.dwdm")) > -1) {
                logger.info("【镇江】统一查询系统单点登录不校验密码");
            } else if (!PublicUtil.checkPassword(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY))) {
                //密码校验不通过
                code = "0019";
            }
            if (StringUtils.equals("0000", code)) {
                User userSession = getSessionFromRedis();
                if (userSession != null && StringUtils.isNotBlank(userSession.getUserGuid())) {
                    User upUser = new User();
                    upUser.setUserGuid(userSession.getUserGuid());
                    upUser.setUserPwd(MD5.sign(AESEncrypterUtil.Decrypt(pwd, Constants.AES_KEY), Constants.MD5_SALT, "UTF-8"));
                    userService.updateUser(upUser);
                } else {
                    code = "6666";
                }
            }
        } else {
            code = "1002";
        }
        map.put("code", code);
        return map;
    }

    @Override
    public String mengsubanLogin(String check_phone, String real_name, String id_card) {
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
        String userZjid = "";
        if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
            userZjid = SM4Util.encryptData_ECB(id_card);
        } else {
            userZjid = AESEncrypterUtil.Encrypt(id_card, Constants.AES_KEY);//加密获取申请信息
        }
        User checkUser = userService.getUserByZjh(userZjid);
        if (checkUser != null && StringUtils.isNotBlank(checkUser.getUserGuid())) {
            if (!StringUtils.equals(check_phone,checkUser.getLxDh())){
                userService.updateUserLxDh(checkUser.getUserGuid(),check_phone);
                checkUser.setLxDh(check_phone);
            }
            checkUser.setRole(2);
            if(StringUtils.equals("Y",checkUser.getSfyz()) || StringUtils.isNotBlank(checkUser.getUserZjid()) || StringUtils.isNotBlank(checkUser.getRealName())){
                generateSessionId(request, response, checkUser);
                return "0000";
            }else{
                checkUser.setSfyz("Y");
                checkUser.setYzfs("3");
                checkUser.setUserZjid(AESEncrypterUtil.Encrypt(id_card, Constants.AES_KEY));
                checkUser.setRealName(real_name);
                userService.updateUser(checkUser);
            }
            generateSessionId(request, response, checkUser);
            return "0000";
        }else{
            User insertUser = new User();
            String userId = PublicUtil.hex32();
            insertUser.setUserGuid(userId);
            insertUser.setUserName(PublicUtil.getUserNameByLxdh(check_phone));
            insertUser.setRealName(real_name);
            insertUser.setRole(2);
            insertUser.setLxDh(AESEncrypterUtil.Encrypt(check_phone, Constants.AES_KEY));
            insertUser.setIsValid(1);
            insertUser.setCreateDate(new Date());
            insertUser.setUserZjid(AESEncrypterUtil.Encrypt(id_card, Constants.AES_KEY));
            insertUser.setSfyz("Y");
            insertUser.setYzfs("3");
            userService.saveUser(insertUser);
            GxYyUserRoleRel gxYyUserRoleRel = new GxYyUserRoleRel();
            gxYyUserRoleRel.setUserId(userId);
            gxYyUserRoleRel.setRoleId(String.valueOf(2));
            gxYyUserRoleRel.setUserRoleRelId(PublicUtil.hex32());
            roleService.saveUserRole(gxYyUserRoleRel);
            generateSessionId(request, response, insertUser);
            return "0000";
        }
    }

}
