/*
 * One jyskblb row: five String fields with plain accessors and no value equality.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkskmx;

import java.io.Serializable;

public class ResponseDkskmxJyskblbGridLbData implements Serializable {
    private String zsxm_dm;
    private String zsxmmc;
    /**
     * ynse, jsje and sl stay Strings here, while the wsxxcx Jyskblb holds se and sl as Double, so
     * values moved between them need parsing.
     */
    private String ynse;
    private String jsje;
    private String sl;

    /**
     * Accessor names keep the underscore, e.g. getZsxm_dm, unlike getZsxmDm in Jyskblb.
     */
    public String getZsxm_dm() {
        return zsxm_dm;
    }

    public void setZsxm_dm(String zsxm_dm) {
        this.zsxm_dm = zsxm_dm;
    }

    public String getZsxmmc() {
        return zsxmmc;
    }

    public void setZsxmmc(String zsxmmc) {
        this.zsxmmc = zsxmmc;
    }

    public String getYnse() {
        return ynse;
    }

    public void setYnse(String ynse) {
        this.ynse = ynse;
    }

    public String getJsje() {
        return jsje;
    }

    public void setJsje(String jsje) {
        this.jsje = jsje;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }
}
