/*
 * Hand-written accessors around one list of SfdSfxx; there is no Lombok, so equals and hashCode
 * are Object's identity versions.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.sfd;

import java.io.Serializable;

public class SfdEntity implements Serializable {
    private java.util.List<SfdSfxx> sfxxList;

    public java.util.List<SfdSfxx> getSfxxList() {
        return sfxxList;
    }

    public void setSfxxList(java.util.List<SfdSfxx> sfxxList) {
        this.sfxxList = sfxxList;
    }
}
