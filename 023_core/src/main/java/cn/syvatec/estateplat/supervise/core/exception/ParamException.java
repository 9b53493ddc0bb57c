/*
 * Narrows the business exception to parameter errors and forwards each constructor unchanged. It
 * has no raw code-and-message constructor, so an IError is always required.
 */
package cn.syvatec.estateplat.supervise.core.exception;

/**
 * @className: ParamException.java
 * @description: 参数异常
 */
public class ParamException extends BizException {

    public ParamException(IError iError) {
        super(iError);
    }

    public ParamException(IError iError, Throwable cause) {
        super(iError, cause);
    }

    public ParamException(IError iError, String message) {
        super(iError, message);
    }

    public ParamException(IError iError, String message, Throwable cause) {
        super(iError, message, cause);
    }

}
