package cn.syvatec.estateplat.olcommon.entity.Public.sfd;

import java.io.Serializable;

public class SfdEntity implements Serializable {
    private java.util.List sfxxList;

    public java.util.List getSfxxList() {
        return sfxxList;
    }

    public void setSfxxList(java.util.List sfxxList) {
        this.sfxxList = sfxxList;
    }
}
