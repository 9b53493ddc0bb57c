package cn.syvatec.estateplat.server.core.model.rest;

/**
 * The head of a fund supervision answer: its status code (0000 success) and message.
 */
public class ResponseJyjgHeadEntity {
    private String statusCode;
    private String msg;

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
