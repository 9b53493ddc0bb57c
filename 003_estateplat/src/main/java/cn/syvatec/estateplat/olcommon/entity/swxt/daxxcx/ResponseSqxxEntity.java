/*
 * Holds the sqxx list of ResponseDaxxEntity. The getter and setter pass the list reference through
 * unchanged, so the caller and this object share one list, which is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx;

import java.io.Serializable;

public class ResponseSqxxEntity implements Serializable {
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseDaxxEntity> sqxx;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseDaxxEntity> getSqxx() {
        return sqxx;
    }

    public void setSqxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.daxxcx.ResponseDaxxEntity> sqxx) {
        this.sqxx = sqxx;
    }
}
