package cn.syvatec.estateplat.reconstruction.olcommon.service.sso;

import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The service that AlaShanSsoLoginServiceImpl implements (its methods as it has them).
 */
public interface SsoLoginService {

    Map ssoLogin(HttpServletRequest request, HttpServletResponse response, Object object);
}
