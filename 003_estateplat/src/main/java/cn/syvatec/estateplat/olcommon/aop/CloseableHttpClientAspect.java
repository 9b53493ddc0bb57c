/*
 * Writes an audit log row after calls to PublicModelService methods whose arguments name an
 * external system address. logAfterExecute acts only when Constants.same_dwdm_enum_ah is non-blank
 * and contains Constants.register_dwdm. It takes the first String or JkglModel argument whose URL
 * contains an XtdzEnum address, builds the row in initGxYyRz from the current request's user and
 * IP, and saves it through GxYyRzService. Any exception is logged by message and swallowed, so
 * logging failures do not change the result of the advised call.
 */
package cn.syvatec.estateplat.olcommon.aop;

import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.LoginService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.enums.XtdzEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class CloseableHttpClientAspect {

    private static final Logger log = LoggerFactory.getLogger(CloseableHttpClientAspect.class);

    @Autowired
    private LoginService loginService;

    @Autowired
    private GxYyRzService gxYyRzService;

    @Autowired
    private UserService userService;

    /**
     * As after advice, this runs whether the advised method returned normally or threw.
     */
    @After("execution(* cn.syvatec.estateplat.olcommon.service.business.PublicModelService.*(..))")
    public void logAfterExecute(JoinPoint point) {
        try {
            boolean ah = StringUtils.isNotBlank(Constants.same_dwdm_enum_ah) && Constants.same_dwdm_enum_ah.contains(Constants.register_dwdm);
            if (ah) {
                XtdzEnum xtdzEnum = null;
                String url = "";
                // The loop stops at the first argument that maps to an XtdzEnum; url is then taken
                // from that argument, which is always a String or a JkglModel because those are
                // the only kinds isJl can match.
                for (Object o : point.getArgs()) {
                    xtdzEnum = isJl(o);
                    if (xtdzEnum != null) {
                        if (o instanceof String) {
                            url = (String) o;
                            break;
                        }
                        if (o instanceof JkglModel) {
                            JkglModel jkgl = (JkglModel) o;
                            url = jkgl.getJkdz();
                            break;
                        }
                    }
                }
                if (xtdzEnum != null) {
                    GxYyRz gxYyRz = initGxYyRz(xtdzEnum, url);
                    gxYyRzService.saveLog(gxYyRz);
                }
                return;
            }
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

    /**
     * Takes the URL text from a String, or from a JkglModel's jkdz, and returns the first XtdzEnum
     * in declaration order whose xtdz occurs anywhere in it; a null, a blank URL or any other
     * argument type gives null.
     */
    static XtdzEnum isJl(Object o) {
        XtdzEnum xtdzEnum = null;
        if (o == null) {
            return null;
        }
        String url = "";
        if (o instanceof String) {
            url = (String) o;
        }
        if (o instanceof JkglModel) {
            JkglModel jkgl = (JkglModel) o;
            url = jkgl.getJkdz();
        }
        if (StringUtils.isNotBlank(url)) {
            for (XtdzEnum value : XtdzEnum.values()) {
                if (StringUtils.indexOf(url, value.getXtdz()) > -1) {
                    xtdzEnum = value;
                    return xtdzEnum;
                }
            }
            return xtdzEnum;
        }
        return xtdzEnum;
    }

    private GxYyRz initGxYyRz(XtdzEnum xtdzEnum, String url) {
        // Needs a current web request; without one the lookup throws, and the catch in
        // logAfterExecute drops the log entry.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        User user = loginService.getSessionFromRedis(request);
        String ip = PublicUtil.getIpAddress(request);
        GxYyRz gxYyRz = new GxYyRz();

        // The Redis session user is preferred. Otherwise the id in CheckAccessToken.USER_ID is
        // looked up, and czrid ends up as that id whether or not a user was found. With neither
        // source, the operator fields stay unset.
        if (user != null && StringUtils.isNotBlank(user.getUserGuid())) {
            gxYyRz.setCzrid(user.getUserGuid());
            gxYyRz.setCzrmc(user.getUserName());
            gxYyRz.setRoleId(user.getRoleId());
        } else if (StringUtils.isNotBlank(CheckAccessToken.USER_ID.get())) {
            user = userService.selectUserInfoByPrimaryKey(CheckAccessToken.USER_ID.get());
            if (user != null) {
                gxYyRz.setCzrid(user.getUserGuid());
                gxYyRz.setCzrmc(user.getUserName());
                gxYyRz.setRoleId(userService.getRoleByUserid(user.getUserGuid()));
            }
            gxYyRz.setCzrid(CheckAccessToken.USER_ID.get());
        }
        // Each row gets a new generated id, the enum code as czlx, and the called URL as its
        // content.
        gxYyRz.setRzid(UUIDGenerator.generate());
        gxYyRz.setCzlx(xtdzEnum.getCode());

        gxYyRz.setCzlxmc("调用" + xtdzEnum.getXtmc() + "接口");
        gxYyRz.setCzsj(Calendar.getInstance().getTime());
        gxYyRz.setIp(ip);
        gxYyRz.setCznr(url);
        return gxYyRz;
    }
}
