/*
 * Records operations after they run. The around advice lets the marked call finish, then reads the
 * first RequestMainEntity argument and a ResponseMainEntity result. Both the advice and saveLog
 * build the entry through one helper, which adds a new id, the current time and, inside a servlet
 * request, the client address. An exception from the call itself propagates with no entry written,
 * because logging starts only after proceed returns.
 */
package cn.syvatec.estateplat.olcommon.aop.log;

import cn.syvatec.estateplat.olcommon.annotion.Rzgl;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainHeadEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The operation log (gx_yy_rz, read by LogController): each call of a controller method marked {@link Rzgl} is logged
 * with the mark's operation type and name, the caller (the request head's user, else the user that the call answers,
 * as at sign-in), its address, source, request and answer code; controllers log other calls by {@link #saveLog}. A
 * failure to log never reaches the call.
 */
@Aspect
@Component
public class LogAspect {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogAspect.class);

    @Autowired
    private GxYyRzService gxYyRzService;

    @Around("@annotation(cn.syvatec.estateplat.olcommon.annotion.Rzgl)")
    public Object rzgl(ProceedingJoinPoint point) throws Throwable {
        Object result = point.proceed();
        try {
            Rzgl rzgl = ((MethodSignature) point.getSignature()).getMethod().getAnnotation(Rzgl.class);
            RequestMainHeadEntity head = null;
            Object request = null;
            // Only the first RequestMainEntity argument supplies the head and the request data;
            // any later ones are ignored.
            for (Object arg : point.getArgs()) {
                if (arg instanceof RequestMainEntity) {
                    head = ((RequestMainEntity<?>) arg).getHead();
                    request = ((RequestMainEntity<?>) arg).getData();
                    break;
                }
            }
            // Without a head the user can still come from the answer below; otherwise it stays
            // null.
            String userGuid = head != null ? head.getUserGuid() : null;
            String code = null;
            if (result instanceof ResponseMainEntity) {
                ResponseMainEntity<?> answer = (ResponseMainEntity<?>) result;
                // Only when no user is known yet does a User answer supply one, as in a sign-in
                // whose request carries no user.
                if (StringUtils.isBlank(userGuid) && answer.getData() instanceof User) {
                    userGuid = ((User) answer.getData()).getUserGuid();
                }
                // A result that is not a ResponseMainEntity, or one without a head, leaves the
                // code null.
                code = answer.getHead() != null ? answer.getHead().getCode() : null;
            }
            // The request data goes into cznr as JSON, or null when there is none. cznrxq joins
            // the description and the code: czjkms "save" with code "0000" gives "save:0000". A
            // blank description gives just the code, and a null code leaves the description alone.
            GxYyRz gxYyRz = gxYyRz(userGuid, rzgl.czlx(), rzgl.czlxmc(), request != null ? JSON.toJSONString(request) : null,
                    StringUtils.isNotBlank(rzgl.czjkms()) ? rzgl.czjkms() + (code != null ? ":" + code : "") : code);
            // Origin is copied only when the request carried a head.
            if (head != null) {
                gxYyRz.setOrigin(head.getOrigin());
            }
            gxYyRzService.saveLog(gxYyRz);
        } catch (Exception e) {
            // Only the exception's message is logged, not its stack trace, and the call's result
            // is still returned.
            LOGGER.error("操作日志保存失败: {}", e.getMessage());
        }
        // The call's own result is returned as is, whatever happened while logging.
        return result;
    }

    /** Logs an operation of the user (type, name, what it did, its details). */
    public void saveLog(String userGuid, String czlx, String czlxmc, String cznr, String cznrxq) {
        // Failures here are logged and swallowed too, so controllers calling saveLog need no error
        // handling of their own.
        try {
            gxYyRzService.saveLog(gxYyRz(userGuid, czlx, czlxmc, cznr, cznrxq));
        } catch (Exception e) {
            LOGGER.error("操作日志保存失败: {}", e.getMessage());
        }
    }

    /**
     * Shared by both logging paths. The time is taken when the entry is built, which for the
     * advice is after the call has finished.
     */
    private static GxYyRz gxYyRz(String userGuid, String czlx, String czlxmc, String cznr, String cznrxq) {
        GxYyRz gxYyRz = new GxYyRz();
        gxYyRz.setRzid(UUIDGenerator.generate());
        gxYyRz.setCzrid(userGuid);
        gxYyRz.setCzlx(czlx);
        gxYyRz.setCzlxmc(czlxmc);
        gxYyRz.setCzsj(new Date());
        gxYyRz.setCznr(cznr);
        gxYyRz.setCznrxq(cznrxq);
        // Outside a servlet request there are no such attributes, and the ip stays unset.
        if (RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes) {
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            gxYyRz.setIp(PublicUtil.getIpAddress(request));
        }
        return gxYyRz;
    }
}
