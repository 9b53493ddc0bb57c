/*
 * Hand-written bean of two String properties; it defines no equals, hashCode or toString, so it
 * keeps Object's identity-based ones.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp;

import java.io.Serializable;

public class ResponseDyGltdzxxEntity implements Serializable {
    private String zdqlxzdm;
    private String zdqlxzmc;

    public String getZdqlxzdm() {
        return zdqlxzdm;
    }

    public void setZdqlxzdm(String zdqlxzdm) {
        this.zdqlxzdm = zdqlxzdm;
    }

    public String getZdqlxzmc() {
        return zdqlxzmc;
    }

    public void setZdqlxzmc(String zdqlxzmc) {
        this.zdqlxzmc = zdqlxzmc;
    }
}
