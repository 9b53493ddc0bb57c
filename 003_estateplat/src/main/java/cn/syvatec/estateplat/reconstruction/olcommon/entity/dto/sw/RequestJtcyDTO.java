/*
 * Same two fields and hand-written accessors as RequestJtcyBO, but a separate type; without
 * Lombok, equality is Object's identity check.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw;

import java.io.Serializable;

public class RequestJtcyDTO implements Serializable {

    private String xm;
    private String gmsfhm;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getGmsfhm() {
        return gmsfhm;
    }

    public void setGmsfhm(String gmsfhm) {
        this.gmsfhm = gmsfhm;
    }
}
