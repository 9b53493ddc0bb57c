/*
 * Turns exceptions thrown from Spring MVC controllers into a ResponseMainEntity whose head carries
 * a code and a message. Spring sends a WwException to the more specific handler, which passes on
 * its own code and message. Any other exception gets the generic system-error code with a fixed
 * message, and both handlers build the body through getResponse.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.exception.handler;

import cn.syvatec.estateplat.reconstruction.olcommon.common.exception.enums.ConditionCodeEnum;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainHeadEntity;
import cn.syvatec.estateplat.register.common.util.WwException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class GlobalExceptionHandler {

    @ResponseBody
    @ExceptionHandler({Exception.class})
    public ResponseMainEntity handleException(Exception e) {
        // The exception is neither logged nor returned, so every unexpected error yields code
        // "0005" with the same text.
        return getResponse(ConditionCodeEnum.RUNERROR_ERROR.getCode(), "系统异常，请联系管理员");
    }

    @ResponseBody
    @ExceptionHandler({WwException.class})
    public ResponseMainEntity handleOpdRuntimeException(WwException e) {
        String code = e.getCode();
        String errorMsg = e.getMsg();
        // Only the code is tested: a null or empty code also replaces the message, even if one was
        // set, which gives "0005" with the RUNERROR_ERROR message.
        if (StringUtils.isEmpty(e.getCode())) {
            code = ConditionCodeEnum.RUNERROR_ERROR.getCode();
            errorMsg = ConditionCodeEnum.RUNERROR_ERROR.getMessage();
        }
        return getResponse(code, errorMsg);
    }

    public ResponseMainEntity getResponse(String code, String errorMsg) {
        ResponseMainEntity responseMainEntity = new ResponseMainEntity();
        ResponseMainHeadEntity head = new ResponseMainHeadEntity();
        head.setCode(code);
        // The same value fills both code and statusCode on the head.
        head.setStatusCode(code);
        head.setMsg(errorMsg);
        responseMainEntity.setHead(head);

        return responseMainEntity;
    }
}
