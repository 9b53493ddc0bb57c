/*
 * One skmxcxlb entry: three String fields and a nested jyskblb list of
 * ResponseDkskmxJyskblbGridLbData rows, all through plain accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx;

import java.io.Serializable;

public class ResponseDkskmxcxlbGridData implements Serializable {
    private String nsrsbh;
    /**
     * ynse is text here, while the similar Sbmxcxlb in wsxxcx keeps ynse as Double, so the two do
     * not copy directly.
     */
    private String ynse;
    private String zrfcsfbz;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxJyskblbGridLbData> jyskblb;

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setNsrsbh(String nsrsbh) {
        this.nsrsbh = nsrsbh;
    }

    public String getYnse() {
        return ynse;
    }

    public void setYnse(String ynse) {
        this.ynse = ynse;
    }

    public String getZrfcsfbz() {
        return zrfcsfbz;
    }

    public void setZrfcsfbz(String zrfcsfbz) {
        this.zrfcsfbz = zrfcsfbz;
    }

    /**
     * Returns the held list reference, or null if it was never set, so callers that iterate must
     * guard for null.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxJyskblbGridLbData> getJyskblb() {
        return jyskblb;
    }

    public void setJyskblb(java.util.List<cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx.ResponseDkskmxJyskblbGridLbData> jyskblb) {
        this.jyskblb = jyskblb;
    }
}
