/*
 * Lists the error codes for failed calls to the Guangdong CA service. Each value gives its code
 * and message through IError, so ReturnResult.error(IError) and BizException subclasses can carry
 * it.
 */
package cn.syvatec.estateplat.supervise.core.enums.gdca;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * 广东CA服务错误
 */
public enum GdcaErrorEnum implements IError {

    /**
     * These codes share the prefix 50018 and run from 01 to 07.
     */
    HTTP_ERROR("5001801", "广东CA-调用接口失败"),
    ENCRYPT_ERROR("5001802", "广东CA-数据加密失败"),
    DECRYPT_ERROR("5001803", "广东CA-数据解密失败"),
    SIGN_ERROR("5001804", "广东CA-数据签名失败"),
    VERIFYSIGN_ERROR("5001805", "广东CA-验签失败"),
    DECRYPTANDVERIFY_ERROR("5001806", "广东CA-解密验签失败"),
    GETENTCERT_ERROR("5001807", "广东CA-获取企业证书失败");

    private String code;
    private String msg;

    GdcaErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
