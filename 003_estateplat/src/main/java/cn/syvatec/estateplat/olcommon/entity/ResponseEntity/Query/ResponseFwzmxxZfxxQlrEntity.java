/*
 * Holds three string fields, qlrmc, qlrzjh and cqzh, behind plain getters and setters that do no
 * checks. Any field left unset reads back as null, and the class is Serializable, so it can be
 * passed as a whole.
 */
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
    private String qlrzjh;
    private String cqzh;

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }
}
