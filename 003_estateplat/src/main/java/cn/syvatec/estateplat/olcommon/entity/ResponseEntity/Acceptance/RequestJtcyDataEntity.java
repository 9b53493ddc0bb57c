/*
 * Holds qlrmc and qlrzjh as two strings with pass-through accessors. It is a separate type from
 * RequestInitSqxxGxrJtcyEntity, whose fields carry other names.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestJtcyDataEntity implements Serializable {
    private String qlrmc;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }
    private String qlrzjh;

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }
}
