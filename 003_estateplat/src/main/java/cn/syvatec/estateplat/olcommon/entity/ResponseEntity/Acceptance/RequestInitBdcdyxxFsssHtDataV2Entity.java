/*
 * Holds one String, jyjg, for each entry of RequestInitBdcdyxxDataV2Entity's fssshtxx list;
 * equality is by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitBdcdyxxFsssHtDataV2Entity implements Serializable {
    private String jyjg;

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }
}
