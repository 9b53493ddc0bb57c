/*
 * Around advice that guards methods marked with OtherSystemToken. It reads the "token" request
 * parameter and decodes it with Jwt.analysisToken to get a userName. It then compares the raw
 * token with the value cached in Redis under "OTHER_SYSTEM_TOKEN:" plus that userName, and runs
 * the method only on an exact match. Every other outcome ends in WwException code "0003".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.aop;

import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.Jwt;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import javax.servlet.http.HttpServletRequest;

import net.minidev.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class OtherSystemCheckToken {
    Logger logger = Logger.getLogger(OtherSystemCheckToken.class);

    @Autowired
    RedisUtils redisUtils;

    @Pointcut("@annotation(cn.syvatec.estateplat.reconstruction.olcommon.common.annotion.OtherSystemToken)")
    public void check() {
    }

    @Around("check()")
    public Object decorate(ProceedingJoinPoint pjp) {
        // Needs a request bound to the current thread; outside a web request getRequestAttributes
        // returns null and this cast fails with NullPointerException.
        HttpServletRequest request = ((ServletRequestAttributes) (RequestContextHolder.getRequestAttributes())).getRequest();
        String accessToken = request.getParameter("token");
        logger.info("第三方系统验证token");

        if (StringUtils.isNotBlank(accessToken)) {
            JSONObject jsonObject = Jwt.analysisToken(accessToken);
            if (null != jsonObject && StringUtils.isNotBlank(jsonObject.getAsString("userName"))) {
                // Example: token "abc" decoding to userName "u1" is accepted only if Redis key
                // "OTHER_SYSTEM_TOKEN:u1" holds exactly "abc".
                String checkToken = CommonUtil.formatEmptyValue(redisUtils.get("OTHER_SYSTEM_TOKEN:" + jsonObject.getAsString("userName")));
                // Both checks are needed: a missing Redis entry fails, and a stale entry for the
                // same user rejects older or newer tokens.
                if (StringUtils.isNotBlank(checkToken) && StringUtils.equals(checkToken, accessToken)) {
                    try {
                        return pjp.proceed();
                    } catch (RuntimeException | Error e) {
                        // Unchecked exceptions and errors from the method pass through unchanged.
                        throw e;
                    } catch (Throwable throwable) {
                        // A checked failure inside the advised method is printed here and passed on
                        // wrapped in an unchecked exception.
                        throwable.printStackTrace();
                        throw new RuntimeException(throwable);
                    }
                }
            }
        }
        // Blank token, undecodable token, missing userName, or a mismatch all fall through to this
        // one rejection.
        throw new WwException("0003", "token验证异常");
    }

}
