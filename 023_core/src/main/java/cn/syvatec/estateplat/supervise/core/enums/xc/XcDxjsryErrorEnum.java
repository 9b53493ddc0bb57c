/*
 * Holds the two errors of configuring SMS recipients, both about a duplicate mobile number. One
 * applies when a record is edited to a number already in use, the other when a record is enabled
 * while its number is already enabled elsewhere.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @ClassName: 短信接收人员配置局部异常枚举
 */
public enum XcDxjsryErrorEnum implements IError {

    XC_DXJSRY_SAVE_EXIST_ERROR("5001301", "存在相同手机号，无法修改，请检查手机号码是否正确"),
    XC_DXJSRY_SAVEQYZT_EXIST_ERROR("5001302", "存在已启用状态相同手机号，无法启用，请修改手机号后启用");

    private String code;

    private String msg;

    XcDxjsryErrorEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMsg() {
        return this.msg;
    }
}
