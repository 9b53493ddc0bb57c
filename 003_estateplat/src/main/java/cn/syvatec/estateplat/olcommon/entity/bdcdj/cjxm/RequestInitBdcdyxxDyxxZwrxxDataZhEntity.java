/*
 * Serializable holder of six String values and the element type of the zwrxx list in
 * RequestInitBdcdyxxDyxxDataZhEntity. Each getter returns exactly what its setter last stored, or
 * null if it was never set. Nothing is validated, so zwrzjh, for example, can hold text of any
 * length or form.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.io.Serializable;

public class RequestInitBdcdyxxDyxxZwrxxDataZhEntity implements Serializable {
    private String zwrmc;
    private String zwrsfzjzl;
    private String zwrzjh;
    private String zwrlxdh;
    /**
     * zwrzldm and zwrzlmc are set independently, so one can be filled while the other stays null.
     */
    private String zwrzldm;
    private String zwrzlmc;

    public String getZwrmc() {
        return zwrmc;
    }

    public void setZwrmc(String zwrmc) {
        this.zwrmc = zwrmc;
    }

    public String getZwrsfzjzl() {
        return zwrsfzjzl;
    }

    public void setZwrsfzjzl(String zwrsfzjzl) {
        this.zwrsfzjzl = zwrsfzjzl;
    }

    public String getZwrzjh() {
        return zwrzjh;
    }

    public void setZwrzjh(String zwrzjh) {
        this.zwrzjh = zwrzjh;
    }

    public String getZwrlxdh() {
        return zwrlxdh;
    }

    public void setZwrlxdh(String zwrlxdh) {
        this.zwrlxdh = zwrlxdh;
    }

    public String getZwrzldm() {
        return zwrzldm;
    }

    public void setZwrzldm(String zwrzldm) {
        this.zwrzldm = zwrzldm;
    }

    public String getZwrzlmc() {
        return zwrzlmc;
    }

    public void setZwrzlmc(String zwrzlmc) {
        this.zwrzlmc = zwrzlmc;
    }
}
