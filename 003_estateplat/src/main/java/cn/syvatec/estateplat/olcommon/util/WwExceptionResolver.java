/*
 * Converts exceptions escaping Spring MVC controllers into a response body holding a
 * ResponseMainEntity with an error code. Spring picks the most specific matching handler, so
 * WwException goes to handleOpdRuntimeException and any other Exception goes to handleException.
 * Both handlers log the request URI, exception class, message and full stack trace.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.util.WwException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class WwExceptionResolver {
    /**
     * Instance logger shared by both handlers.
     */
    Logger logger = Logger.getLogger(WwExceptionResolver.class);
    /**
     * 处理Exception异常
     * 记录异常信息并返回带错误码的响应
     */
    @ExceptionHandler(value=Exception.class)
    @ResponseBody
    public ResponseMainEntity handleException(Exception e, HttpServletRequest req){
        // Generic failures always return code "0005" and no message, so details reach only the
        // log.
        String code = "0005";
        logger.error(req.getRequestURI()+"抛出一个异常"+e.getClass().getName()+e.getMessage());
        logger.error("异常详细信息:"+getStackTraceInfo(e));
        ResponseMainEntity responseMainEntity = new ResponseMainEntity(code,"");
        return responseMainEntity;
    }

    @ExceptionHandler(value=WwException.class)
    @ResponseBody
    public ResponseMainEntity handleOpdRuntimeException(WwException e, HttpServletRequest req){
        logger.error(req.getRequestURI()+"抛出一个异常"+e.getClass().getName()+e.getMessage());
        logger.error("异常详细信息:"+getStackTraceInfo(e));
        // Fallback code is used when the WwException code is null, empty or whitespace only.
        String code = "0005";
        StringBuilder errorMsg = null;
        if(StringUtils.isNotBlank(e.getCode())){
            code = e.getCode();
        }

        // A blank message, for example "  ", leaves errorMsg null and selects the two-argument
        // constructor below.
        if(StringUtils.isNotBlank(e.getMsg())){
            errorMsg = new StringBuilder();
            errorMsg.append(e.getMsg());
        }
        ResponseMainEntity responseMainEntity;
        if(errorMsg != null){
            responseMainEntity = new ResponseMainEntity(code,errorMsg,"") ;
        }else {
            responseMainEntity = new ResponseMainEntity(code,"");
        }
        return responseMainEntity;
    }

    /**
     * Prints the trace into a PrintWriter that wraps a StringWriter, then returns the collected
     * text.
     */
    public static String getStackTraceInfo(Exception e){
        StringWriter sw = null;
        PrintWriter pw = null;
        try {
            sw = new StringWriter();
            pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.flush();
            sw.flush();
            return sw.toString();
        } catch (Exception ex) {
            return "printStackTrace()转换错误";
        }finally{
            // Closing a StringWriter has no effect, but its declared IOException must still be
            // caught.
            if(sw!=null){
                try {
                    sw.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if(pw!=null){
                pw.close();
            }
        }
    }


}
