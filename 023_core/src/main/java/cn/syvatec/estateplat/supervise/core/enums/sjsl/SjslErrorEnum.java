/*
 * Lists the error codes for the object-storage access of the data-on-chain step, given through
 * IError.
 */
package cn.syvatec.estateplat.supervise.core.enums.sjsl;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * 数据上链错误
 */
public enum SjslErrorEnum implements IError {

    /**
     * These codes share the prefix 50019, apart from the 50018 codes of GdcaErrorEnum.
     */
    SJSL_OBS_CLIENT_ERROR("5001901", "数据上链-获取OBS客户端失败"),
    SJSL_OBS_DOWNLOAD_PATHNULL_ERROR("5001902", "数据上链-OBS文件路径为空"),
    SJSL_OBS_DOWNLOAD_ERROR("5001903", "数据上链-OBS文件下载失败");

    private String code;
    private String msg;

    SjslErrorEnum(String code, String msg) {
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
