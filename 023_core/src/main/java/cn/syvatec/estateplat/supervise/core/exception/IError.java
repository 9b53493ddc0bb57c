package cn.syvatec.estateplat.supervise.core.exception;

/**
 * @className: IError.java
 * @description: 错误类型
 */
public interface IError {

    /**
     * 错误码
     *
     * @return
     */
    String getCode();

    /**
     * 错误信息
     *
     * @return
     */
    String getMsg();

}
