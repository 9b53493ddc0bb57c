package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyBelongRoleRel;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.LoginModelService;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class LoginModelServiceImpl implements LoginModelService {
    Logger logger = Logger.getLogger(LoginModelServiceImpl.class);
    @Autowired
    UserService userService;

    @Autowired
    RoleService roleService;

    @Autowired
    JwtUtils jwtUtils;
    @Autowired
    OrganizeService organizeService;

    @Autowired
    UserModelService userModelService;

    /**
     * 获取账号及从属关系信息
     */
    @Override
    public UserAndOrganize getLoginUserInfo() {
        UserAndOrganize userAndOrganize = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        HttpServletRequest request = null;
        RequestMainEntity requestMainEntity = null;
        try {
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            request = attributes.getRequest();
        } catch (Exception e) {
            logger.error("getLoginUserInfo:" + e.getMessage());
        }
        try {
            StringBuffer sb = new StringBuffer("");
            if (request != null) {
                inputStreamReader = new InputStreamReader(request.getInputStream(), "utf-8");
                br = new BufferedReader(inputStreamReader);
                String temp;
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
            }
            String paramStr = sb.toString();
            if (PublicUtil.isJson(paramStr)) {
                requestMainEntity = JSON.parseObject(paramStr, RequestMainEntity.class);
            }
        } catch (IOException e) {
            logger.error("getLoginUserInfo:" + e);
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    logger.error("getLoginUserInfo:" + e);
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    logger.error("getLoginUserInfo:" + e);
                }
            }
        }

        if (requestMainEntity != null && requestMainEntity.getHead() != null && StringUtils.isNotBlank(requestMainEntity.getHead().getAccess_token())) {

            Map<String, String> map = jwtUtils.analysisAccessToken(requestMainEntity.getHead().getAccess_token());

            if (StringUtils.isNotBlank(map.get("userGuid")) && StringUtils.isNotBlank(map.get("role"))) {
                userAndOrganize = new UserAndOrganize();
                userAndOrganize.setRole(Integer.parseInt(map.get("role")));

                User user = userService.selectByPrimaryKey(map.get("userGuid"));
                if (user != null) {
                    userAndOrganize.setUserGuid(user.getUserGuid());
                    userAndOrganize.setLxDh(user.getLxDh());
                    userAndOrganize.setRealName(user.getRealName());
                    userAndOrganize.setUserZjId(user.getUserZjid());
                    userAndOrganize.setUserName(user.getUserName());
                    userAndOrganize.setUser(user);
                }
                GxYyBelongRoleRel roleRel = roleService.queryBelongRole(map.get("role"));
                if (roleRel != null && StringUtils.isNotBlank(roleRel.getBelongRole())) {
                    userAndOrganize.setBelongRole(Integer.parseInt(roleRel.getBelongRole()));
                    if (2 != userAndOrganize.getBelongRole()) {
                        GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(map.get("userGuid"));
                        if (organize != null) {
                            userAndOrganize.setOrganizeName(organize.getOrgName());
                            userAndOrganize.setOrganizeTyXyDm(organize.getOrgTyxydm());
                            userAndOrganize.setOrganizeZjlx(organize.getOrgZjlx());
                            userAndOrganize.setOrgId(organize.getOrgId());
                            userAndOrganize.setOrganize(organize);
                        }
                    }
                }
            }
        }
        return userAndOrganize;
    }

    @Override
    public UserAndOrganize getLoginUserInfo(String userGuid, Integer role) {
        logger.info("参数为userGuid ：" + userGuid);
        logger.info("参数为role ：" + role);
        UserAndOrganize userAndOrganize = null;

        if (StringUtils.isNotBlank(userGuid) && role != null) {
            userAndOrganize = new UserAndOrganize();
            userAndOrganize.setRole(role);

            User user = userService.selectByPrimaryKey(userGuid);
            logger.info("参数为user ：" + JSON.toJSONString(user));

            if (user != null) {
                userAndOrganize.setUserGuid(user.getUserGuid());
                userAndOrganize.setLxDh(user.getLxDh());
                userAndOrganize.setRealName(user.getRealName());
                userAndOrganize.setUserZjId(user.getUserZjid());
                userAndOrganize.setUserName(user.getUserName());
                userAndOrganize.setUser(user);
            }
            GxYyBelongRoleRel roleRel = roleService.queryBelongRole(String.valueOf(role));
            logger.info("参数为roleRel ：" + JSON.toJSONString(roleRel));
            if (roleRel != null && StringUtils.isNotBlank(roleRel.getBelongRole())) {
                userAndOrganize.setBelongRole(Integer.parseInt(roleRel.getBelongRole()));
                if (2 != userAndOrganize.getBelongRole()) {
                    GxYyOrganize organize = organizeService.selectOrganizeByUserGuid(userGuid);
                    if (organize != null) {
                        userAndOrganize.setOrganizeName(organize.getOrgName());
                        userAndOrganize.setOrganizeTyXyDm(organize.getOrgTyxydm());
                        userAndOrganize.setOrganizeZjlx(organize.getOrgZjlx());
                        userAndOrganize.setOrgId(organize.getOrgId());
                        userAndOrganize.setOrganize(organize);
                    }
                }
            }
        }
        logger.info("参数为userAndOrganize ：" + JSON.toJSONString(userAndOrganize));
        return userAndOrganize;
    }

    /**
     * 个人用户单点登录  验证其他账号信息
     */
    @Override
    public Map personThirdLogin(User loginUser) {
        String code = null;
        Map result = new HashMap<>();
        if (loginUser == null || !StringUtils.isNoneBlank(loginUser.getLxDh(), loginUser.getOnemapId(), loginUser.getUserZjid(), loginUser.getRealName())) {
            code = "12003";
        } else {
            //获取当前请求和响应
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();

            //按onemapId查询用户
            Map param = new HashMap<>();
            param.put("onemapId", loginUser.getOnemapId());
            List<User> userList = userService.getUserByMap((HashMap) param);
            User checkUser = null;
            if (CollectionUtils.isNotEmpty(userList)) {
                //onemapId已存在  进入对应的系统
                if (userList.size() == 1) {
                    userList.get(0).setRole(2);
                    userModelService.putUserIntoRedis(userList.get(0), request, response);
                    String access_token = jwtUtils.getAccessToken(userList.get(0), null);
                    result.put("access_token", access_token);
                    code = "0000";
                } else {
                    code = "1013";
                }
            } else {
                //查询zjh是否存在
                String userZjid;
                if (StringUtils.isNotBlank(Constants.SECRET_KEY)) {
                    userZjid = SM4Util.encryptData_ECB(loginUser.getUserZjid());
                } else {
                    userZjid = AESEncrypterUtil.Encrypt(loginUser.getUserZjid(), Constants.AES_KEY);
                }
                checkUser = userService.getUserByZjh(userZjid);
                if (checkUser != null && !StringUtils.isBlank(checkUser.getUserGuid())) {
                    checkRealName(loginUser.getRealName(), checkUser);
                    checkUserZjid(loginUser.getLxDh(), userZjid);
                    //更新lxdh
                    if (!StringUtils.equals(loginUser.getLxDh(), checkUser.getLxDh())) {
                        userService.updateUserLxDh(checkUser.getUserGuid(), loginUser.getLxDh());
                        checkUser.setLxDh(loginUser.getLxDh());
                    }
                    checkUser.setRole(2);
                    userModelService.putUserIntoRedis(checkUser, request, response);
                    String access_token = jwtUtils.getAccessToken(checkUser, null);
                    result.put("access_token", access_token);
                    code = "0000";
                } else {
                    //校验证件号和电话，成功且无对应用户时保存新用户
                    Map recall = checkUserZjid(loginUser.getLxDh(), userZjid);
                    if (StringUtils.equals(CommonUtil.formatEmptyValue(recall.get("code")), "0000") && recall.get("user") == null) {
                        //保存用户
                        recall = saveUserFromOtherSystem(loginUser.getLxDh(), loginUser.getRealName(), null, loginUser.getUserZjid(), null, loginUser.getOnemapId(), null);
                        logger.info("保存结果：" + JSON.toJSONString(recall));
                    }
                    code = CommonUtil.formatEmptyValue(recall.get("code"));
                    if (StringUtils.equals("0000", code)) {
                        User user = (User) recall.get("user");
                        user.setRole(2);
                        userModelService.putUserIntoRedis(user, request, response);
                        String access_token = jwtUtils.getAccessToken1(user);
                        result.put("access_token", access_token);
                    }
                }
            }
        }
        result.put("code", code);
        return result;
    }

}
