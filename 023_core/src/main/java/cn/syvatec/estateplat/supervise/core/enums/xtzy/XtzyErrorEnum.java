/*
 * Error catalogue for the system-resource module. Each constant pairs a string code with a Chinese
 * message and exposes both through the IError getters, so a failure can be raised by constant.
 * Codes starting 50001 belong to fetching system information, and codes starting 50002 belong to
 * fetching system resource information.
 */
package cn.syvatec.estateplat.supervise.core.enums.xtzy;

import cn.syvatec.estateplat.supervise.core.exception.IError;

public enum XtzyErrorEnum implements IError {

    HQXTXX_WHQDQYHXX("5000101", "系统资源-获取系统信息-未获取当前用户信息"),
    HQXTXX_WHQZMKJH("5000102", "系统资源-获取系统信息-未获取到对应子模块集合"),
    HQXTXX_CURRENTUSER_ERROR("5000103", "系统资源-获取系统信息-获取当前用户信息失败"),
    HQXTXX_FINDCLIENTUSERMODULES_ERROR("5000103", "系统资源-获取系统信息-获取当前操作人员可访问的模块失败"),

    HQXTZYXX_CSWK("5000201", "系统资源-获取系统资源信息-参数为空"),
    HQXTZYXX_WHQDQYHXX("5000202", "系统资源-获取系统资源信息-未获取当前用户信息"),
    HQXTZYXX_WHQZMKJH("5000203", "系统资源-获取系统资源信息-未获取到对应子模块集合"),
    HQXTZYXX_CURRENTUSER_ERROR("5000103", "系统资源-获取系统资源信息-获取当前用户信息失败"),
    HQXTZYXX_FINDCLIENTUSERMODULES_ERROR("5000103", "系统资源-获取系统信息-获取当前操作人员可访问的模块失败");

    /**
     * Set once by the constructor and never reassigned afterwards.
     */
    private String code;
    private String msg;

    XtzyErrorEnum(String code, String msg) {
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
