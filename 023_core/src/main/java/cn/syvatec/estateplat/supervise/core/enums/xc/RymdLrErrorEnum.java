/*
 * Lists the failures of importing a personnel list from a file as IError code and message pairs.
 * They range from an empty or unreadable Excel file and failed decryption to unmatched
 * certificate-type codes and duplicate people.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @ClassName: 人员名单录入局部异常枚举类
 */
public enum RymdLrErrorEnum implements IError {


    XC_RYMD_LR_FILENULL_ERROR("5001101", "人员名单录入-录入文件为空"),

    XC_RYMD_LR_READFILE_ERROR("5001102", "人员名单录入-Excel文件无法读取"),
    XC_RYMD_LR_DEC_ERROR("5001103", "人员名单录入-文件解密失败"),
    XC_RYMD_LR_WZDZJZL_ERROR("5001104", "人员名单录入-未找到证件种类对应代码"),
    XC_RYMD_LR_ZD_ERROR("5001105", "人员名单录入-获取证件种类字典项异常"),
    XC_RYMD_LR_RYXXDQCW_ERROR("5001106", "人员名单录入-人员信息读取错误"),
    XC_RYMD_LR_RYMDCF_ERROR("5001107", "人员名单录入-人员信息存在重复"),
    /**
     * Unlike the other constants, this message concerns deleting a person already linked to a
     * warning list, and its text has no import prefix.
     */
    XC_RYMD_LR_RYMDSC_ERROR("5001108", "该人员信息已关联预警清单，无法删除");

    private String code;

    private String msg;

    RymdLrErrorEnum(String code, String msg) {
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
