/*
 * Business exception whose code and message come from an IError.
 */
package cn.syvatec.estateplat.supervise.core.exception;

/**
 * @description: 字段为空异常
 */
public class FieldNullException extends BizException {

    public FieldNullException(IError iError) {
        super(iError);
    }
}
