package cn.syvatec.estateplat.reconstruction.olcommon.util.mdc;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;

/**
 * The trace id of a request or a job in the log's MDC.
 */
public class MdcUtil {

    public static final String TRACE_ID = "traceId";

    private MdcUtil() {
    }

    /** Puts the trace id (a new one when blank) unless one is set already. */
    public static void setTraceIdIfAbsent(String traceId) {
        if (StringUtils.isBlank(MDC.get(TRACE_ID))) {
            MDC.put(TRACE_ID, StringUtils.isNotBlank(traceId) ? traceId : UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public static void remove() {
        MDC.remove(TRACE_ID);
    }
}
