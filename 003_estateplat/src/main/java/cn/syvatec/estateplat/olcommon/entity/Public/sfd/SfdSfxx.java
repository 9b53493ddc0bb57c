/*
 * Single-field holder for sfzt with a plain getter and setter and no default.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.sfd;

import java.io.Serializable;

public class SfdSfxx implements Serializable {
    private String sfzt;

    public String getSfzt() {
        return sfzt;
    }

    public void setSfzt(String sfzt) {
        this.sfzt = sfzt;
    }
}
