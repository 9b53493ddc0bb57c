/*
 * Response head with only code and msg strings and no paging fields, unlike ResponseHeadEntity;
 * code is text, so checks against it are string comparisons.
 */
package cn.syvatec.estateplat.bank.model.main;

import java.io.Serializable;

/**
 * 主接口应答头
 */
public class ResponseMainHeadEntity implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
