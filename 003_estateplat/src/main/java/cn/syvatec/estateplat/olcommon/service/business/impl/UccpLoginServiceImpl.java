package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.UccpLoginService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the sign-in of the government service platforms (UCCP, Datong's UCCP, Wuhan's user center): an outside
 * sign-in service, not rebuilt. This plain stand-in confirms no token, ticket or code (code 1022: no such user), so
 * LoginController's getUccpUser, getDtUccpUser, getUcUser and getNewUccpUser sign nobody in; the platform's customer
 * service page is none (getZnkfWebUrl answers 0056).
 */
@Service
public class UccpLoginServiceImpl implements UccpLoginService {
    Logger logger = Logger.getLogger(UccpLoginServiceImpl.class);

    @Override
    public HashMap queryUccpUserInfo(HttpServletRequest request, HttpServletResponse response, Map map) {
        return noUser("queryUccpUserInfo");
    }

    @Override
    public HashMap queryDtUccpUserInfo(HttpServletRequest request, HttpServletResponse response, Map map) {
        return noUser("queryDtUccpUserInfo");
    }

    @Override
    public HashMap queryWhUcUserInfo(HttpServletRequest request, HttpServletResponse response, Map map) {
        return noUser("queryWhUcUserInfo");
    }

    @Override
    public HashMap getNewUccpUser(HttpServletRequest request, HttpServletResponse response, String code) {
        return noUser("getNewUccpUser");
    }

    @Override
    public String getZnkfWebUrl() {
        return null;
    }

    private HashMap noUser(String member) {
        logger.info(member + ": the platform's sign-in is not reachable here (stand-in), no user");
        HashMap result = new HashMap();
        result.put("code", "1022");
        return result;
    }
}
