/*
 * Carries three String values through plain accessors; with no equals or hashCode defined, two
 * instances compare by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;

public class RequestCcbOrderFeefrp implements Serializable {

    private String sN;
    private String fee_Itm_Cd;
    private String fee_Itm_Prj_Amt;

    /**
     * Keeping the lowercase s in getsN makes java.beans introspection report the property as sN.
     */
    public String getsN() {
        return sN;
    }

    public void setsN(String sN) {
        this.sN = sN;
    }

    public String getFee_Itm_Cd() {
        return fee_Itm_Cd;
    }

    public void setFee_Itm_Cd(String fee_Itm_Cd) {
        this.fee_Itm_Cd = fee_Itm_Cd;
    }

    public String getFee_Itm_Prj_Amt() {
        return fee_Itm_Prj_Amt;
    }

    public void setFee_Itm_Prj_Amt(String fee_Itm_Prj_Amt) {
        this.fee_Itm_Prj_Amt = fee_Itm_Prj_Amt;
    }
}
