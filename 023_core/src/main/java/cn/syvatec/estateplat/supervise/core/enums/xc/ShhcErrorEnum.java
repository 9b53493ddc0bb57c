/*
 * Defines the error codes and messages of the final-review check, returned through IError. The
 * constants fall into two groups. Required-field checks all share code 0100 and name the missing
 * field by its path inside the request, for example SSQLXXLIST.QLRLIST.QLRMC. Processing failures
 * all share code 9999. Because codes repeat across constants, callers that must tell one failure
 * from another have to compare the enum constant or its message, not the code.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @ClassName: 审核核查局部异常枚举类
 */
public enum ShhcErrorEnum implements IError {

    XC_SHHC_YWH_NULL_ERROR("0100", "终审核查-YWHK必填字段为空"),
    XC_SHHC_BDCDYH_NULL_ERROR("0100", "终审核查-BDCDYH必填字段为空"),
    XC_SHHC_YWCJMC_NULL_ERROR("0100", "终审核查-YWCJMC必填字段为空"),
    XC_SHHC_ZL_NULL_ERROR("0100", "终审核查-ZL必填字段为空"),
    XC_SHHC_QXDM_NULL_ERROR("0100", "终审核查-QXDM必填字段为空"),
    XC_SHHC_DJJGMC_NULL_ERROR("0100", "终审核查-DJJGMC必填字段为空"),
    XC_SHHC_YWSQSJ_NULL_ERROR("0100", "终审核查-YWSQSJ必填字段为空"),
    XC_SHHC_JRYWBM_NULL_ERROR("0100", "终审核查-JRYWBM必填字段为空"),
    XC_SHHC_SSQLXX_NULL_ERROR("0100", "终审核查-SSQLXXLIST必填字段为空"),
    XC_SHHC_SSQLXX_SSYWH_NULL_ERROR("0100", "终审核查-SSQLXXLIST.SSYWH必填字段为空"),
    XC_SHHC_SSQLXX_BDCDYH_NULL_ERROR("0100", "终审核查-SSQLXXLIST.BDCDYH必填字段为空"),
    XC_SHHC_SSQLXX_ZSZMH_NULL_ERROR("0100", "终审核查-SSQLXXLIST.ZSZMH必填字段为空"),
    XC_SHHC_SSQLXX_ZL_NULL_ERROR("0100", "终审核查-SSQLXXLIST.ZL必填字段为空"),
    XC_SHHC_SSQLXX_QSZT_NULL_ERROR("0100", "终审核查-SSQLXXLIST.QSZT必填字段为空"),
    XC_SHHC_SSQLXX_QLRLIST_NULL_ERROR("0100", "终审核查-SSQLXXLIST.QLRLIST必填字段为空"),
    XC_SHHC_SSQLXX_QLRLIST_QLRMC_NULL_ERROR("0100", "终审核查-SSQLXXLIST.QLRLIST.QLRMC必填字段为空"),
    XC_SHHC_SSQLXX_QLRLIST_QLRZJH_NULL_ERROR("0100", "终审核查-SSQLXXLIST.QLRLIST.QLRZJH必填字段为空"),
    XC_SHHC_SSQLXX_QLRLIST_QLRZJZL_NULL_ERROR("0100", "终审核查-SSQLXXLIST.QLRLIST.QLRZJZL必填字段为空"),
    //权利信息相关
    XC_SHHC_SSQLXX_QSZT_FXS_ERROR("9999", "终审核查-上手权利信息存在非现势权利"),
    /**
     * A save failure for the warning list, for prior rights or for their right holders stops the
     * check with code 9999.
     */
    XC_SHHC_YJQD_SAVE_ERROR("9999", "终审核查-预警清单信息保存失败"),
    XC_SHHC_SSQLXX_SAVE_ERROR("9999", "终审核查-上手权利信息保存失败"),
    XC_SHHC_QLRXX_SAVE_ERROR("9999", "终审核查-上手权利信息权利人保存失败"),
    XC_SHHC_CZYCLYJQD_ERROR("9999", "终审核查-本手业务存在已处理的预警信息"),
    //预警清单相关
    XC_SHHC_SCYCZYJXX_ERROR("9999", "终审核查-删除已存在的本手业务预警信息错误");

    /**
     * Code is fixed at construction and is not unique within this enum.
     */
    private String code;

    private String msg;

    ShhcErrorEnum(String code, String msg) {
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
