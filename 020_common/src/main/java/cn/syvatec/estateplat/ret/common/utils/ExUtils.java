/*
 * Turns throwables into an unchecked AppException, integer error codes, readable messages and a
 * ret/msg map. wrap, throwEx and throwRoot rethrow unchecked exceptions as they are and wrap
 * everything else in AppException after unwrapping one InvocationTargetException level. parseCode
 * maps exception types to fixed codes, buildMessage looks up localized text by code and appends
 * the cause chain, and toMap combines a code and a message. extractSource returns the first
 * non-null Source from a list of SourceExtractor objects.
 */
package cn.syvatec.estateplat.ret.common.utils;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.ret.common.core.ex.Source;
import cn.syvatec.estateplat.ret.common.core.ex.SourceExtractor;
import cn.syvatec.estateplat.ret.common.core.i18n.NLS;

import com.google.common.collect.Sets;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.sql.SQLException;
import java.util.IllegalFormatException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.TypeMismatchException;
import org.springframework.core.NestedRuntimeException;
import org.springframework.validation.BindException;
import org.springframework.web.bind.MissingServletRequestParameterException;

/**
 * 异常工具类
 *
 */
public final class ExUtils {
    private ExUtils() {}

    /**
     * 获取异常的根本原因
     *
     * @param cause
     * @return
     */
    public static Throwable getRootCause(Throwable cause) {
        Throwable rootCause = null;
        // Follows getCause to the last non-null link; the cause != rootCause test stops at a
        // throwable whose cause is itself. A caused by B returns B; null returns null.
        while(cause != null && cause != rootCause) {
            rootCause = cause;
            cause = cause.getCause();
        }
        return rootCause;
    }

    /**
     * 包装异常
     *
     * @param ex
     * @return
     */
    public static AppException wrap(Throwable ex) {
        // One InvocationTargetException level is unwrapped so the exception raised inside a
        // reflectively invoked method is what gets wrapped.
        if (ex instanceof InvocationTargetException) {
            ex = ((InvocationTargetException) ex).getTargetException();
        }

        if (ex instanceof AppException) {
            return (AppException)ex;
        } else {
            return new AppException(ex);
        }
    }

    public static void throwEx(Throwable ex) {
        // wrap's result is thrown with no throws clause, so AppException is unchecked; checked
        // exceptions and Errors both leave here as AppException.
        if (ex instanceof RuntimeException) {
            throw (RuntimeException)ex;
        } else {
            throw wrap(ex);
        }
    }

    public static void throwRoot(Exception e) {
        // Throws the deepest cause rather than e; an e without a cause is thrown itself, wrapped
        // if checked.
        throwEx(getRootCause(e));
    }

    /**
     * 获取原始(raw)异常
     *
     * @param ex
     * @return
     */
    public static Exception raw(Exception ex) {
        return ex instanceof InvocationTargetException
                ? (Exception) ((InvocationTargetException) ex).getTargetException() : ex;
    }

    /**
     * 解析异常的错误码
     *
     * @param cause
     * @return
     */
    public static int parseCode(Throwable cause) {
        if (cause instanceof InvocationTargetException) {
            cause = ((InvocationTargetException)cause).getTargetException();
        }

        // Tests run in order, so subclasses come before their parents: a SocketException yields 9
        // rather than IOException's 8, and an IllegalFormatException yields 53 rather than 52.
        if (cause instanceof AppException) {
            return ((AppException)cause).getCode();
        } else if (cause instanceof NullPointerException) {
            return 2;
        } else if (cause instanceof SocketException) {
            return 9;
        } else if (cause instanceof SQLException) {
            return 10;
        } else if (cause instanceof IOException) {
            return 8;
        } else if (cause instanceof TemplateException) {
            return 81;
        } else if (cause instanceof ClassNotFoundException || cause instanceof IllegalAccessException) {
            return 7;
        } else if (cause instanceof UnsupportedOperationException) {
            return 6;
        } else if (cause instanceof IllegalStateException) {
            return 51;
        } else if (cause instanceof IllegalArgumentException) {
            return cause instanceof IllegalFormatException ? 53 : 52;
        } else {
            // Only OutOfMemoryError and StackOverflowError get their own codes; every other
            // throwable, and null, falls through to 1.
            if (cause instanceof VirtualMachineError) {
                if (cause instanceof OutOfMemoryError) {
                    return 3;
                }

                if (cause instanceof StackOverflowError) {
                    return 4;
                }
            }

            return 1;
        }
    }

    /**
     * 构建异常消息
     *
     * @param code
     * @param args
     * @param customMessage
     * @param cause
     * @return
     */
    public static String buildMessage(int code, Object[] args, String customMessage, Throwable cause) {
        // For code 52 the key is error.52, formatted with args; if the lookup gives null the text
        // becomes errorcode:52.
        String message = NLS.get("error." + code, args);
        if (message == null) {
            message = "errorcode:" + code;
        }

        // A custom message follows after a comma, and the cause chain is appended after that.
        if (StringUtils.isNotEmpty(customMessage)) {
            message = message + ", " + customMessage;
        }

        if (cause != null) {
            message = buildNestedMessage(message, cause);
        }

        return message;
    }

    /**
     * 构建嵌套异常的消息
     * <p>
     *     遵循异常链一直到自定义异常为止
     * </p>
     *
     * @param message
     * @param ex
     * @return
     */
    public static String buildNestedMessage(String message, Throwable ex) {
        StringBuilder sb = new StringBuilder(message);
        Set<Throwable> visitedExceptions = Sets.newHashSet();
        Throwable tmpEx = ex;
        // Appends each throwable's toString joined by '; ', always starting with ex itself, and
        // stops at a repeated cause or before any AppException or NestedRuntimeException. Message
        // m with A caused by B gives m; A; B. A null ex throws NullPointerException.
        do {
            if(sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(tmpEx);
            visitedExceptions.add(tmpEx);
            tmpEx = tmpEx.getCause();
        } while(tmpEx != null && !visitedExceptions.contains(tmpEx)
                && !(tmpEx instanceof AppException) && !(tmpEx instanceof NestedRuntimeException));

        return sb.toString();
    }

    public static String buildNestedMessage(Throwable ex) {
        return buildNestedMessage("", ex);
    }

    /**
     * 构建堆栈消息
     *
     * @param cause
     * @return
     */
    public static String buildStackTrace(Throwable cause) {
        StringWriter sw = new StringWriter();
        cause.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String getExceptionMessage(Exception ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * 转化异常为map
     *
     * @param ex
     * @return
     */
    public static Map<String, Object> toMap(Exception ex) {
        String msg = null;
        int code;
        // An AppException keeps its own code and message; a missing request parameter gives 54, a
        // type mismatch or binding failure 52, anything else parseCode's code.
        if (ex instanceof AppException) {
            code = ((AppException)ex).getCode();
            msg = ex.getMessage();
        } else if (ex instanceof MissingServletRequestParameterException) {
            code = 54;
        } else if (ex instanceof TypeMismatchException || ex instanceof BindException) {
            code = 52;
        } else {
            code = parseCode(ex);
        }

        // Every non-AppException case, and an AppException with a null message, falls back to the
        // nested cause chain.
        if (msg == null) {
            msg = buildNestedMessage(ex);
        }

        // LinkedHashMap keeps ret before msg when iterated, e.g. {ret=52, msg=...}.
        Map<String, Object> map = new LinkedHashMap<>(3);
        map.put("ret", code);
        map.put("msg", msg);
        return map;
    }

    public static Source extractSource(List<SourceExtractor> sourceExtractors, Throwable ex) {
        // Extractors are asked in list order; the first supporting one with a non-null Source
        // wins, and null means none did, even for an empty list.
        for (SourceExtractor se : sourceExtractors) {
            if (se.isSupport(ex)) {
                Source source = se.extract(ex);
                if (source != null) {
                    return source;
                }
            }
        }

        return null;
    }

}
