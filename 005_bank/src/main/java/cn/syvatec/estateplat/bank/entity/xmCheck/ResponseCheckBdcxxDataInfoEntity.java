/*
 * Holds one check result as three strings: promptType, errorMsg and msg.
 */
package cn.syvatec.estateplat.bank.entity.xmCheck;

import java.io.Serializable;

/**
 * 项目验证接口报文: ResponseCheckBdcxxDataInfoEntity
 */
public class ResponseCheckBdcxxDataInfoEntity implements Serializable {
    private String promptType;
    /**
     * errorMsg and msg are separate fields, and the bean neither fills one from the other nor
     * requires either of them.
     */
    private String errorMsg;
    private String msg;

    public String getPromptType() {
        return promptType;
    }

    public void setPromptType(String promptType) {
        this.promptType = promptType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
