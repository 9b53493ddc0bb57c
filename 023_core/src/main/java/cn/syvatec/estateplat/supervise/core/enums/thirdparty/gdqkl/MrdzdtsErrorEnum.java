/*
 * Supplies the error codes and messages for pushing the daily reconciliation statement, covering
 * Excel generation, an empty Excel file, and remote interface calls that fail or return empty
 * parameters. Callers read each pair through the IError getters.
 */
package cn.syvatec.estateplat.supervise.core.enums.thirdparty.gdqkl;

import cn.syvatec.estateplat.supervise.core.exception.IError;

public enum MrdzdtsErrorEnum implements IError {
    /**
     * 每日对账错误码
     */
    CXS_DZDTS_EXCELSC_ERROR("5000801","每日对账单推送-生成EXCEL错误"),
    CXS_DZDTS_DYJK_ERROR("5000802","每日对账单推送-调用接口错误"),
    CXS_DZDTS_DYJK_WJWK_ERROR("5000803","每日对账单推送-EXCEL文件为空"),
    CXS_DZDTS_DYJK_CXSJK_ERROR("5000804","每日对账单推送-调用诚信所接口失败"),
    CXS_DZDTS_DYJK_CXSJGWK_ERROR("5000805","每日对账单推送-调用诚信所接口返回参数为空"),
    ;
    private String code;
    private String msg;

    MrdzdtsErrorEnum(String code, String msg) {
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
