/*
 * Unchecked exception holding an int code and format arguments. Every public constructor funnels
 * into the one private constructor, and getMessage rebuilds the text through ExUtils on each call
 * instead of storing it.
 */
package cn.syvatec.estateplat.ret.common.core.ex;

import cn.syvatec.estateplat.ret.common.utils.ExUtils;

/**
 * 应用异常: unchecked, carrying an error code (see ExUtils.parseCode) and message arguments; the message
 * is built by ExUtils.buildMessage from the code's text, the custom message and the cause chain.
 */
public class AppException extends RuntimeException {
    private static final long serialVersionUID = 5405455627744476376L;

    private final int code;

    private final Object[] args;

    /**
     * The no-argument and message-only constructors default the code to 1.
     */
    public AppException() {
        this(null, 1, null, null);
    }

    public AppException(String message) {
        this(message, 1, null, null);
    }

    public AppException(int code) {
        this(null, code, null, null);
    }

    public AppException(Throwable cause) {
        this(null, ExUtils.parseCode(cause), null, cause);
    }

    /**
     * A null cause falls back to code 1; otherwise ExUtils.parseCode takes the code from the
     * cause.
     */
    public AppException(String message, Throwable cause) {
        this(message, cause == null ? 1 : ExUtils.parseCode(cause), null, cause);
    }

    public AppException(Throwable cause, int code) {
        this(null, code, null, cause);
    }

    public AppException(Throwable cause, int code, Object[] args) {
        this(null, code, args, cause);
    }

    public AppException(String message, int code, Object[] args) {
        this(message, code, args, null);
    }

    private AppException(String message, int code, Object[] args, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * super.getMessage() is the raw message given at construction, possibly null;
     * Throwable.toString and stack traces reach this override, so they show the built text.
     */
    @Override
    public String getMessage() {
        return ExUtils.buildMessage(code, args, super.getMessage(), getCause());
    }
}
