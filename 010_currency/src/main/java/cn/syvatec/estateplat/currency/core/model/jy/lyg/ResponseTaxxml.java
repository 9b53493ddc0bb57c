/*
 * Holds an answer of the query as plain fields: errorCode and errorMsg as text, and data as a
 * CdzmInfoList, each null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.lyg;

/**
 * 连云港家庭成员房屋查询的回答: 错误码, 错误信息, 数据
 */
public class ResponseTaxxml {
    private String errorCode;
    private String errorMsg;
    /**
     * No check ties data to errorCode, so a reader must look at both. data is still null when the
     * answer never set it, whatever the error code says.
     */
    private CdzmInfoList data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public CdzmInfoList getData() {
        return data;
    }

    public void setData(CdzmInfoList data) {
        this.data = data;
    }
}
