/*
 * A response body holding an sbmxcxlb list of Sbmxcxlb entries and an Integer ystzZt, both null
 * until set.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx;

import java.io.Serializable;

public class ResponseSwcxBody implements Serializable {
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Sbmxcxlb> sbmxcxlb;
    private Integer ystzZt;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Sbmxcxlb> getSbmxcxlb() {
        return sbmxcxlb;
    }

    public void setSbmxcxlb(java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.wsxxcx.Sbmxcxlb> sbmxcxlb) {
        this.sbmxcxlb = sbmxcxlb;
    }

    /**
     * Returns a boxed Integer, so compare it with equals: == between two Integers above 127, e.g.
     * 200, checks identity and can be false.
     */
    public Integer getYstzZt() {
        return ystzZt;
    }

    public void setYstzZt(Integer ystzZt) {
        this.ystzZt = ystzZt;
    }
}
