package cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx;

import java.io.Serializable;

public class ResponseFwcqFjxxDataEntity implements Serializable {
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity> clxx;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity> getClxx() {
        return clxx;
    }

    public void setClxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.Public.fwcqfjxx.ResponseFwcqFjxxClxxEntity> clxx) {
        this.clxx = clxx;
    }
}
