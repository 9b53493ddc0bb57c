/*
 * Turns exceptions escaping Spring MVC controllers into ReturnResult error bodies. Spring routes
 * each exception to the handler whose declared type is nearest in its hierarchy, so the Exception
 * catch-all only gets what no narrower handler here claims. Validation failures share the
 * ILLEGAL_ARGUMENT code, business and token exceptions carry their own IError, and SQL failures
 * are translated through SQLstateEnum when the sqlState switch is on.
 */
package cn.syvatec.estateplat.supervise.core.exception.handler;

import cn.syvatec.estateplat.supervise.core.base.ReturnResult;
import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.enums.sql.SQLstateEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;
import cn.syvatec.estateplat.supervise.core.exception.ParamException;
import cn.syvatec.estateplat.supervise.core.exception.TokenException;

import com.supermap.scp.framework.starter.app.feign.exception.ScpFeignException;

import java.nio.BufferOverflowException;
import java.sql.SQLException;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.exceptions.IbatisException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.validation.BindException;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@Configuration
@ControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * Read from supervise.database.sqlstate with a default of true; when false, handelSqlException
     * always returns the generic database message.
     */
    @Value("${supervise.database.sqlstate:true}")
    private boolean sqlStateEnable;

    /**
     * Only the exception and its direct cause are checked, and the first match wins, so an
     * IbatisException wrapping a SQLException gets the generic database message and default code
     * rather than a translated SQLState. Subclasses hit their parent's branch, e.g.
     * NumberFormatException lands on IllegalArgumentException.
     */
    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    public ReturnResult<String> handleGlobalException(Exception ex) {
        log.error("异常日志详情:{}", ex);
        // When a Feign call failure is the direct cause, its message body is logged as well; the
        // response is still built from the outer exception.
        Throwable cause = ex.getCause();
        if (cause instanceof ScpFeignException) {
            log.error("异常日志详情-大云Feign接口调用异常信息输出:" + ((ScpFeignException) cause).getMsgBody());
        }
        String msg = null;
        if (ex instanceof IbatisException) {
            msg = "数据库异常";
        } else if (ex.getCause() instanceof IbatisException) {
            msg = "数据库异常";
        } else if (ex instanceof SQLException) {
            msg = handelSqlException((SQLException) ex);
            return ReturnResult.error(ErrorEnum.SQL_EXCUTE_ERROR.getCode(), msg);
        } else if (ex.getCause() instanceof SQLException) {
            msg = handelSqlException((SQLException) ex.getCause());
            return ReturnResult.error(ErrorEnum.SQL_EXCUTE_ERROR.getCode(), msg);
        } else if (ex instanceof NullPointerException) {
            msg = "空指针异常";
        } else if (ex instanceof ClassCastException) {
            msg = "类型强制转换异常";
        } else if (ex instanceof ArrayStoreException) {
            msg = "数据存储异常，操作数组时类型不一致";
        } else if (ex instanceof IndexOutOfBoundsException) {
            msg = "数组越界异常";
        } else if (ex instanceof BufferOverflowException) {
            msg = "缓冲溢出异常";
        } else if (ex instanceof IllegalArgumentException) {
            msg = "非法参数异常";
        } else if (ex instanceof ArithmeticException) {
            msg = "算术异常";
        }
        // Assigned messages are never blank, so this only separates matched from unmatched types;
        // e.g. an IllegalStateException matches no branch and gets ReturnResult.error().
        return StringUtils.isNotBlank(msg) ? ReturnResult.error(msg) : ReturnResult.error();
    }

    /**
     * Reached only when ScpFeignException is the thrown exception itself; a wrapped one goes to
     * whichever handler matches the outer type. The Feign body is logged but not returned.
     */
    @ResponseBody
    @ExceptionHandler(value = ScpFeignException.class)
    public ReturnResult<String> handleScpFeignException(ScpFeignException ex) {
        String ycnr = ex.getMsgBody();
        log.error("大云异常日志详情-大云Feign接口调用异常堆栈输出:{}", ex);
        log.error("大云异常日志详情-大云Feign接口调用异常信息输出:{}" + ycnr);
        return ReturnResult.error();
    }

    /**
     * Uses the SQLstateEnum message only when the switch is on, the SQLState is non-empty and
     * findBySqlState finds a match; otherwise, including a null state, returns the generic
     * database message.
     */
    public String handelSqlException(SQLException sqlException) {
        String sqlState = sqlException.getSQLState();
        if (this.sqlStateEnable && StringUtils.isNotEmpty(sqlState)) {
            SQLstateEnum sqLstateEnum = SQLstateEnum.findBySqlState(sqlState);
            if (Objects.nonNull(sqLstateEnum)) {
                return sqLstateEnum.excptionMessage();
            }
        }
        return "数据库异常";
    }

    /**
     * Always uses the IError's code; the message is the exception's own when non-blank, else the
     * IError's, e.g. a BizException with an empty message reports getIError().getMsg().
     */
    @ResponseBody
    @ExceptionHandler(value = BizException.class)
    public ReturnResult<String> handleBaseException(BizException ex) {
        log.error("通用业务异常日志详情:{}", ex);
        Throwable cause = ex.getCause();
        if (cause instanceof ScpFeignException) {
            log.error("通用业务异常日志详情-大云Feign接口调用异常信息输出:" + ((ScpFeignException) cause).getMsgBody());
        }
        return ReturnResult.error(ex.getIError().getCode(), StringUtils.isNotBlank(ex.getMessage()) ? ex.getMessage() : ex.getIError().getMsg());
    }

    /**
     * Returns the exception message as is, with no fallback to the IError message when it is
     * blank.
     */
    @ResponseBody
    @ExceptionHandler(value = ParamException.class)
    public ReturnResult<String> handleParamException(ParamException ex) {
        log.error("参数业务异常日志详情:{}", ex);
        return ReturnResult.error(ex.getIError().getCode(), ex.getMessage());
    }

    @ResponseBody
    @ExceptionHandler(value = BindException.class)
    public ReturnResult<String> handleBindException(BindException ex) {
        log.error("参数绑定异常日志详情:{}", ex);
        // The first field error is reported; with no field error, the first object-level error is
        // reported instead.
        ObjectError error = ex.getBindingResult().getFieldError() != null ? ex.getBindingResult().getFieldError() : ex.getBindingResult().getGlobalError();
        // With no errors at all in the binding result, the response carries a null message.
        return ReturnResult.error(ErrorEnum.ILLEGAL_ARGUMENT.getCode(), error != null ? error.getDefaultMessage() : null);
    }

    /**
     * Code and message both come from the IError; the exception's own message is not passed on.
     */
    @ResponseBody
    @ExceptionHandler(value = TokenException.class)
    public ReturnResult<String> handleBaseException(TokenException ex) {
        log.error("token异常日志详情:{}", ex);
        return ReturnResult.error(ex.getIError());
    }

    @ResponseBody
    @ExceptionHandler(value = ConstraintViolationException.class)
    public ReturnResult<String> handleConstraintViolationException(ConstraintViolationException ex) {
        log.error("参数校验异常日志详情:{}", ex.getMessage());
        // Violation messages are joined with a full-width semicolon, in the iteration order of the
        // violation set.
        String message = ex.getConstraintViolations().stream().map(ConstraintViolation::getMessage).collect(Collectors.joining("；"));
        return ReturnResult.error(ErrorEnum.ILLEGAL_ARGUMENT.getCode(), message);
    }

    @ResponseBody
    @ExceptionHandler(value = MethodArgumentNotValidException.class)
    public ReturnResult<String> handleMethodArgumentNotValidException(MethodArgumentNotValidException ex) {
        log.error("参数校验异常日志详情:{}", ex.getMessage());
        // Joins the default message of every field and object error with an ASCII semicolon.
        String message = ex.getBindingResult().getAllErrors().stream().map(ObjectError::getDefaultMessage).collect(Collectors.joining(";"));
        return ReturnResult.error(ErrorEnum.ILLEGAL_ARGUMENT.getCode(), message);
    }
}
