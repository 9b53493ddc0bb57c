/*
 * A hand-written holder for the skmxcxlb list. Without Lombok, it keeps Object identity for equals
 * and hashCode.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx;

import java.io.Serializable;

public class ResponseDkskmxDataEntity implements Serializable {
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxcxlbGridData> skmxcxlb;

    /**
     * Returns the stored list itself, so changes made through it show in this object; it is null
     * until set.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxcxlbGridData> getSkmxcxlb() {
        return skmxcxlb;
    }

    public void setSkmxcxlb(java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxcxlbGridData> skmxcxlb) {
        this.skmxcxlb = skmxcxlb;
    }
}
