/*
 * A tmdm/da string pair forming one entry of the wxblnr list in RequestInitQlrWxblxxDataV2Entity,
 * with pass-through accessors and identity equality.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitWxblxxWxblnrDataV2Entity implements Serializable {
    private String tmdm;
    private String da;

    public String getTmdm() {
        return tmdm;
    }

    public void setTmdm(String tmdm) {
        this.tmdm = tmdm;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }
}
