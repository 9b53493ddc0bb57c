/*
 * Carries a flat set of string fields as a Lombok @Data object. Lombok supplies the accessors
 * except the two pairs written by hand below, and it still generates equals, hashCode and toString
 * over every field.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySwxx implements Serializable {

    private String nsrsbh;
    private String hdjsjg;
    private String ynsehj;
    private String jmsehj;
    private String sjyzhj;
    private String sqrlb;
    private String swzt;
    private String zsswjgdm;
    private String jmse;
    private String sjje;
    private String ynse;
    private String cqbczsjmsk;
    private String zzsxgmnsrjze;
    private String zzsxgmnsrjzbl;
    private String zsxm;
    private String sxh;
    private String nsrmc;
    private String mxzl;
    private String jsyj;
    private String sl;
    private String zsxmdm;
    private String nsrlx;
    private String jdxzdm;
    /**
     * zsxmDm differs from zsxmdm only in letter case.
     */
    private String zsxmDm;
    private String zsxmMc;
    private String zspmDm;
    private String zspmMc;
    private String swjgdm;

    /**
     * Lombok checks for an existing method case-insensitively before generating one, so getZsxmdm
     * and getZsxmDm would clash and one would be skipped. Writing both getter and setter pairs by
     * hand gives each field its own accessors.
     */
    public String getZsxmdm() {
        return zsxmdm;
    }

    public void setZsxmdm(String zsxmdm) {
        this.zsxmdm = zsxmdm;
    }

    public String getZsxmDm() {
        return zsxmDm;
    }

    public void setZsxmDm(String zsxmDm) {
        this.zsxmDm = zsxmDm;
    }
}
