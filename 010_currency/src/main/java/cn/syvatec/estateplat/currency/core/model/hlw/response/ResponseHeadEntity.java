/*
 * Holds three strings with plain accessors; two constructors let it be built empty or filled at
 * once.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.response;

import java.io.Serializable;

/**
 * The head of 010's answers to the internet side: return code ("0000" done), state code and message.
 */
public class ResponseHeadEntity implements Serializable {
    private String returncode;
    private String statusCode;
    private String msg;

    /**
     * Leaves all three fields null until their setters are called.
     */
    public ResponseHeadEntity() {
    }

    /**
     * The arguments run returncode, msg, statusCode, not the field order: new
     * ResponseHeadEntity("A", "B", "C") sets msg to "B" and statusCode to "C".
     */
    public ResponseHeadEntity(String returncode, String msg, String statusCode) {
        this.returncode = returncode;
        this.msg = msg;
        this.statusCode = statusCode;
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
