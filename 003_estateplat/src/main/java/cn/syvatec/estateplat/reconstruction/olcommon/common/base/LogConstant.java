/*
 * Holds the key used both as the request header name and as the logging-context key for the trace
 * id.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

/**
 * log相关常量
 *
 */
public class LogConstant {

    /**
     * 链路追踪ID
     */
    public static final String TRACE_ID = "traceId";

    private LogConstant() {
        throw new UnsupportedOperationException();
    }

}
