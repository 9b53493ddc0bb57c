package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;

public class ResponseFwzmxxZfxxQlrEntity implements Serializable {

    private String qlrmc;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }
}
