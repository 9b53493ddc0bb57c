/*
 * Spring service for the SsoLoginService contract whose ssoLogin reads the assertion and goto
 * request parameters and writes them, with a user-info map, to the log.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sso.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.service.sso.SsoLoginService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class AlaShanSsoLoginServiceImpl implements SsoLoginService {

    Logger logger = Logger.getLogger(AlaShanSsoLoginServiceImpl.class);

    @Override
    public Map ssoLogin(HttpServletRequest request, HttpServletResponse response, Object object) {
        try {
            // Both values come straight from the request parameters and are null when a parameter
            // is absent; here they are only logged.
            String postResult = request.getParameter("assertion");
            logger.info("ALaShanSsoLoginServiceImpl -> ssoLogin -> postResult:" + postResult);
            String sp = request.getParameter("goto");
            logger.info("ALaShanSsoLoginServiceImpl -> ssoLogin -> sp:" + sp);
            Map<String, String> userInfo = null;
            logger.info("ALaShanSsoLoginServiceImpl -> ssoLogin -> userInfo:" + userInfo);
        } catch (Exception e) {
            // Any exception raised while reading or logging is printed and swallowed, so the
            // caller gets the same return value either way.
            e.printStackTrace();
        }

        return null;
    }
}
