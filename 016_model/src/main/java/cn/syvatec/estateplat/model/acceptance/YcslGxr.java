/*
 * Holds one YCSL_GXR row as a plain bean of seven strings, each with a getter and a setter that
 * store and return the value unchanged.
 */
package cn.syvatec.estateplat.model.acceptance;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * "YCSL_GXR" 预测受理 关系人: a party of a remote-acceptance project, of a kind (gxrlx)
 */
@Table(name = "YCSL_GXR")
public class YcslGxr implements Serializable {
    @Id
    private String gxrid;
    private String proid;
    /**
     * gxrlx is free text here: no set of allowed values is enforced, so any string, blank or null
     * is accepted and kept.
     */
    private String gxrlx;
    private String gxrmc;
    private String gxrsfzjzl;
    private String gxrzjh;
    private String gxrlxdh;

    public String getGxrid() {
        return gxrid;
    }

    public void setGxrid(String gxrid) {
        this.gxrid = gxrid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getGxrlx() {
        return gxrlx;
    }

    public void setGxrlx(String gxrlx) {
        this.gxrlx = gxrlx;
    }

    public String getGxrmc() {
        return gxrmc;
    }

    public void setGxrmc(String gxrmc) {
        this.gxrmc = gxrmc;
    }

    public String getGxrsfzjzl() {
        return gxrsfzjzl;
    }

    public void setGxrsfzjzl(String gxrsfzjzl) {
        this.gxrsfzjzl = gxrsfzjzl;
    }

    public String getGxrzjh() {
        return gxrzjh;
    }

    public void setGxrzjh(String gxrzjh) {
        this.gxrzjh = gxrzjh;
    }

    public String getGxrlxdh() {
        return gxrlxdh;
    }

    public void setGxrlxdh(String gxrlxdh) {
        this.gxrlxdh = gxrlxdh;
    }
}
