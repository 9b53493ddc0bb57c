package cn.syvatec.estateplat.olcommon.aop;

import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.olcommon.util.jwt.JwtUtils;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.CodeUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Guards the methods marked {@link cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken}: the user's access token
 * (the request head's access_token, else the parameter access_token) must be one of ours and still kept for its user
 * (accessToken:&lt;userGuid&gt; in Redis). Then the head carries the token's user and role, and {@link #USER_ID} holds
 * the user for the call. Else the call is answered with the code (28003 no token, 0023 a token not valid) and its
 * message, or, where the method answers no ResponseMainEntity, a WwException of them.
 */
@Aspect
@Component
public class CheckAccessToken {

    /** The user of the token, for the call being served. */
    public static final ThreadLocal<String> USER_ID = new ThreadLocal<>();

    @Autowired
    private JwtUtils jwtUtils;

    @Autowired
    private RedisUtils redisUtils;

    @Around("@annotation(cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken)")
    public Object check(ProceedingJoinPoint point) throws Throwable {
        RequestMainHeadEntity head = null;
        for (Object arg : point.getArgs()) {
            if (arg instanceof RequestMainEntity) {
                head = ((RequestMainEntity<?>) arg).getHead();
                break;
            }
        }
        String token = head != null ? head.getAccess_token() : null;
        if (StringUtils.isBlank(token) && RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            token = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getParameter("access_token");
        }
        Map<String, String> result = jwtUtils.validAccessToken(token);
        String code = result.get("code");
        String userGuid = result.get("userGuid");
        if ("0000".equals(code) && (StringUtils.isBlank(userGuid) || redisUtils.get("accessToken:" + userGuid) == null)) {
            code = "0023";
        }
        if (!"0000".equals(code)) {
            String msg = (String) CodeUtil.RESP_INFO.get(code);
            if (((MethodSignature) point.getSignature()).getReturnType().isAssignableFrom(ResponseMainEntity.class)) {
                return new ResponseMainEntity<>(code, msg, null);
            }
            throw new WwException(code, msg);
        }
        if (head != null) {
            head.setUserGuid(userGuid);
            if (StringUtils.isNumeric(result.get("role"))) {
                head.setRole(Integer.valueOf(result.get("role")));
            }
        }
        USER_ID.set(userGuid);
        try {
            return point.proceed();
        } finally {
            USER_ID.remove();
        }
    }
}
