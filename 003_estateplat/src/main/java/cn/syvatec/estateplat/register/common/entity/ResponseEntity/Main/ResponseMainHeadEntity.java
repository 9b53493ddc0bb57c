package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main;

import java.io.Serializable;

import lombok.Data;

/**
 * The head of an answer of the main interface: its code and message.
 */
@Data
public class ResponseMainHeadEntity implements Serializable {

    private String code;

    private String statusCode;

    private String msg;

    public ResponseMainHeadEntity() {
    }

    public ResponseMainHeadEntity(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private String returncode;
    private String records;
    private String total;
    private String page;
    private String pageSize;
    private String errormsg;
}
