package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.service.business.UserModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.ThirdPartyLegalLoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.GxYyUserRoleRel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 法人用户单点登录: the log-in of a company's legal person whom a third party's account (the provinces' government
 * service sites) has confirmed, as LoginModelServiceImpl.personThirdLogin does for a person: the user of the third party's
 * id (onemapId), else the user of the legal person's phone whose organization has the company's credit code (its
 * onemapId then kept), signed in with the first role of its organization (the session and an access_token). Codes: 0000,
 * several users of the id 1013, a user with no organization's role 1007, none 12004 (the caller keeps the legal person's
 * data in the session for choosing a role and registering).
 */
@Service
public class ThirdPartyLegalLoginServiceImpl implements ThirdPartyLegalLoginService {
    Logger logger = Logger.getLogger(ThirdPartyLegalLoginServiceImpl.class);

    @Autowired
    UserService userService;
    @Autowired
    RoleService roleService;
    @Autowired
    OrganizeService organizeService;
    @Autowired
    UserModelService userModelService;
    @Autowired
    JwtUtils jwtUtils;

    @Override
    public Map legalLogin(String onemapId, String qymc, String frxm, String frsjh, String frsfzhm, String xydm, HttpServletRequest request) {
        Map result = new HashMap();
        User checkUser = null;
        String code = "12004";
        HashMap param = new HashMap();
        param.put("onemapId", onemapId);
        List<User> userList = StringUtils.isBlank(onemapId) ? null : userService.getUserByMap(param);
        if (userList != null && userList.size() > 1) {
            code = "1013";
        } else if (userList != null && userList.size() == 1) {
            checkUser = userList.get(0);
        } else if (StringUtils.isNotBlank(frsjh)) {
            String lxdh = StringUtils.isNotBlank(Constants.SECRET_KEY) ? SM4Util.encryptData_ECB(frsjh) : AESEncrypterUtil.Encrypt(frsjh, Constants.AES_KEY);
            User user = userService.getUserByLxDh(lxdh);
            GxYyOrganize organize = user == null ? null : organizeService.selectOrganizeByUserGuid(user.getUserGuid());
            if (organize != null && StringUtils.isNotBlank(xydm) && StringUtils.equals(xydm, organize.getOrgTyxydm())) {
                checkUser = user;
                if (StringUtils.isNotBlank(onemapId)) {
                    User update = new User();
                    update.setUserGuid(user.getUserGuid());
                    update.setOnemapId(onemapId);
                    userService.updateUser(update);
                    checkUser.setOnemapId(onemapId);
                }
            }
        }
        if (checkUser != null) {
            for (GxYyUserRoleRel roleRel : roleService.queryUserRoleByUserId(checkUser.getUserGuid())) {
                if (StringUtils.isNumeric(roleRel.getRoleId()) && !StringUtils.equals("2", roleRel.getRoleId())) {
                    checkUser.setRole(Integer.parseInt(roleRel.getRoleId()));
                    break;
                }
            }
            if (checkUser.getRole() == null || checkUser.getRole() == 2) {
                code = "1007";
            } else {
                ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletRequest httpRequest = request != null ? request : attributes == null ? null : attributes.getRequest();
                HttpServletResponse response = attributes == null ? null : attributes.getResponse();
                if (httpRequest != null && response != null) {
                    userModelService.putUserIntoRedis(checkUser, httpRequest, response);
                }
                result.put("access_token", jwtUtils.getAccessToken(checkUser, null));
                code = "0000";
            }
        }
        logger.info("legalLogin: " + code);
        result.put("code", code);
        return result;
    }
}
