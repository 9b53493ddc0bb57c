package cn.syvatec.estateplat.currency.core.model.hlw.response;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * The head of 010's answers to the internet side: return code ("0000" done), state code and message.
 */
public class ResponseHeadEntity implements Serializable {
    private String returncode;
    private String statusCode;
    private String msg;

    public ResponseHeadEntity() {
    }

    /**
     * A blank code is worked out from the message: none is success ("0000"), a message is the failure that
     * the controllers report ("0003").
     */
    public ResponseHeadEntity(String returncode, String msg, String statusCode) {
        String code = StringUtils.isBlank(msg) ? "0000" : "0003";
        this.returncode = StringUtils.isBlank(returncode) ? code : returncode;
        this.statusCode = StringUtils.isBlank(statusCode) ? code : statusCode;
        this.msg = msg;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
