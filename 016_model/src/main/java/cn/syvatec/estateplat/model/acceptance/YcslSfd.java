/*
 * Holds one YCSL_SFD row as a plain bean of three strings.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_SFD" 预测受理 收费单: the payment order of a project (its QR code)
 */
@Table(name = "YCSL_SFD")
public class YcslSfd implements Serializable {
    @Id
    private String sfid;
    private String proid;
    /**
     * ewm is kept as an opaque String; the bean neither encodes nor checks it.
     */
    private String ewm;

    public String getSfid() {
        return sfid;
    }

    public void setSfid(String sfid) {
        this.sfid = sfid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getEwm() {
        return ewm;
    }

    public void setEwm(String ewm) {
        this.ewm = ewm;
    }
}
