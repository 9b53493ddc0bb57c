/*
 * Defines the error codes and messages of the acceptance check. They mirror the final-review set
 * and add checks on the request parameters, on the current business's own rights data and on
 * dictionary values. Missing or malformed input uses code 0100, and processing or save failures
 * use 9999, so many constants share a code. Only XC_SLHC_YW_EXIST_YJQD_ERROR carries 0501, and
 * callers distinguish failures by the constant itself.
 */
package cn.syvatec.estateplat.supervise.core.enums.xc;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @ClassName: 受理核查局部异常枚举
 */
public enum SlhcErrorEnum implements IError {
    //必填字段相关
    XC_SLHC_YWH_NULL_ERROR("0100", "受理核查-YWHK必填字段为空"),
    XC_SLHC_BDCDYH_NULL_ERROR("0100", "受理核查-BDCDYH必填字段为空"),
    XC_SLHC_YWCJMC_NULL_ERROR("0100", "受理核查-YWCJMC必填字段为空"),
    XC_SLHC_ZL_NULL_ERROR("0100", "受理核查-ZL必填字段为空"),
    XC_SLHC_QXDM_NULL_ERROR("0100", "受理核查-QXDM必填字段为空"),
    XC_SLHC_DJJGMC_NULL_ERROR("0100", "受理核查-DJJGMC必填字段为空"),
    XC_SLHC_YWSQSJ_NULL_ERROR("0100", "受理核查-YWSQSJ必填字段为空"),
    XC_SLHC_JRYWBM_NULL_ERROR("0100", "受理核查-JRYWBM必填字段为空"),
    XC_SLHC_SSQLXX_NULL_ERROR("0100", "受理核查-SSQLXXLIST必填字段为空"),
    XC_SLHC_SSQLXX_SSYWH_NULL_ERROR("0100", "受理核查-SSQLXXLIST.SSYWH必填字段为空"),
    XC_SLHC_SSQLXX_BDCDYH_NULL_ERROR("0100", "受理核查-SSQLXXLIST.BDCDYH必填字段为空"),
    XC_SLHC_SSQLXX_ZSZMH_NULL_ERROR("0100", "受理核查-SSQLXXLIST.ZSZMH必填字段为空"),
    XC_SLHC_SSQLXX_ZL_NULL_ERROR("0100", "受理核查-SSQLXXLIST.ZL必填字段为空"),
    XC_SLHC_SSQLXX_QSZT_NULL_ERROR("0100", "受理核查-SSQLXXLIST.QSZT必填字段为空"),
    XC_SLHC_SSQLXX_QLRLIST_NULL_ERROR("0100", "受理核查-SSQLXXLIST.QLRLIST必填字段为空"),
    XC_SLHC_SSQLXX_QLRLIST_QLRMC_NULL_ERROR("0100", "受理核查-SSQLXXLIST.QLRLIST.QLRMC必填字段为空"),
    XC_SLHC_SSQLXX_QLRLIST_QLRZJH_NULL_ERROR("0100", "受理核查-SSQLXXLIST.QLRLIST.QLRZJH必填字段为空"),
    XC_SLHC_SSQLXX_QLRLIST_QLRZJZL_NULL_ERROR("0100", "受理核查-SSQLXXLIST.QLRLIST.QLRZJZL必填字段为空"),
    //权利信息相关
    XC_SLHC_SSQLXX_QSZT_FXS_ERROR("9999", "受理核查-上手权利信息存在非现势权利"),
    XC_SLHC_YJQD_SAVE_ERROR("9999", "受理核查-预警清单信息保存失败"),
    XC_SLHC_SSQLXX_SAVE_ERROR("9999", "受理核查-上手权利信息保存失败"),
    XC_SLHC_QLRXX_SAVE_ERROR("9999", "受理核查-上手权利信息权利人保存失败"),
    XC_SLHC_CZYCLYJQD_ERROR("9999", "受理核查-本手业务存在已处理的预警信息"),
    XC_SLHC_SCYCZYJXX_ERROR("9999", "受理核查-删除已存在的本手业务预警信息错误"),
    /**
     * From here the constants check the request as a whole. They cover a generic empty-field
     * error, a parameter that is absent, cannot be converted or is empty, and missing current
     * rights data, access code or registration type.
     */
    XC_SLHC_FIELD_NULL_ERROR("0100", "受理核查-存在必填字段空值"),
    XC_SLHC_PARAM_NOTEXIST_ERROR("0100", "受理核查接口参数不存在"),
    XC_SLHC_PARAM_CANTRANS_ERROR("0100", "受理核查接口参数无法转换"),
    XC_SLHC_PARAM_NULL_ERROR("0100", "受理核查接口参数为空"),
    XC_SLHC_BSQLXX_NULL_ERROR("0100", "本手权利信息不能为空"),
    XC_SLHC_BSJRYWBM_NULL_ERROR("0100", "本手权利信息接入业务编码不能为空"),
    XC_SLHC_BSJLX_NULL_ERROR("0100", "本手权利信息登记类型不能为空"),
    /**
     * A value missing from its dictionary is reported with 9999, the code this enum uses for
     * processing failures.
     */
    XC_SLHC_NOTINZD_ERROR("9999", "字段值不在字典项中"),
    /**
     * This is the only 0501 code, signalling that the business is already on the warning list, so
     * a repeated check is refused.
     */
    XC_SLHC_YW_EXIST_YJQD_ERROR("0501","该业务已在预警清单中，请勿重复核查"),


    /**
     * These cover failures while saving the current rights and their holders, generating the check
     * number or initializing the seizure list.
     */
    XC_SLHC_BSQLXX_SAVE_ERROR("9999", "受理核查-本手权利信息保存失败"),
    XC_SLHC_BSQLRXX_SAVE_ERROR("9999", "受理核查-本手权利信息权利人保存失败"),
    XC_SLHC_HQHCBH_ERROR("9999", "受理核查-生成核查编号失败"),
    XC_SLHC_CSHCFQD_ERROR("9999", "受理核查-初始化查封清单失败");

    private String code;

    private String msg;

    SlhcErrorEnum(String code, String msg) {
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
