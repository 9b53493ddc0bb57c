/*
 * Business exception whose code and message come from an IError.
 */
package cn.syvatec.estateplat.supervise.core.exception;

/**
 * @description: token异常
 */
public class TokenException extends BizException {

    public TokenException(IError iError) {
        super(iError);
    }
}
