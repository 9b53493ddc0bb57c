package cn.syvatec.estateplat.supervise.core.utils.mdc;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

/**
 * @Description: MDC 使用工具类
 */
public class MdcUtil {

    /**
     * desc 生成traceId
     * @return String
     */
    public static String getTraceId(){
        // Yields 32 uppercase hex characters, since the four hyphens of the 36-character UUID form
        // are stripped.
        return  UUID.randomUUID().toString().replace("-","").toUpperCase();
    }

    /**
     * desc 将traceId存放在MDC中
     * @param traceId
     * @return void
     */
    public static void setTraceIdIfAbsent(String traceId){
        // A blank or null argument is replaced by a fresh id, so the MDC always holds a non-blank
        // traceId after this call.
        if (StringUtils.isBlank(traceId)) {
            traceId = getTraceId();
        }
        MDC.put("traceId",traceId);
    }

    /**
     * desc 从MDC移除traceId
     * @return void
     */
    public static void removeTraceId() {
        // Clears the user and role entries along with traceId, so one call resets all three
        // per-request keys.
        MDC.remove("traceId");
        MDC.remove("userGuid");
        MDC.remove("roleId");
    }

    /**
     * @Description 移除token
     * @return void
     */
    public static void removeToken() {
        MDC.remove("token");
    }

}
