/*
 * Holds one row of the fcjy_xjspf_ba_mmht_qqwygl table as a plain bean extending
 * FcjyXjspfBaParent. It has nine String fields, each read and written through a getter and setter
 * that store and return the value unchanged, with no checks or defaults.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtQqwygl, row of fcjy_xjspf_ba_mmht_qqwygl.
 */
@Table(name = "fcjy_xjspf_ba_mmht_qqwygl")
public class FcjyXjspfBaMmhtQqwygl extends FcjyXjspfBaParent implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field then makes copies serialized earlier fail to read back.
     */
    private String glid;
    private String htid;
    private String wymc;
    private String zzzh;
    private String sffs;
    private String wyfjg;
    private String wyfgc;
    private String wyfwqsrq;
    private String wyfwzzrq;

    public String getGlid() {
        return glid;
    }

    public void setGlid(String glid) {
        this.glid = glid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public String getZzzh() {
        return zzzh;
    }

    public void setZzzh(String zzzh) {
        this.zzzh = zzzh;
    }

    public String getSffs() {
        return sffs;
    }

    public void setSffs(String sffs) {
        this.sffs = sffs;
    }

    public String getWyfjg() {
        return wyfjg;
    }

    public void setWyfjg(String wyfjg) {
        this.wyfjg = wyfjg;
    }

    public String getWyfgc() {
        return wyfgc;
    }

    public void setWyfgc(String wyfgc) {
        this.wyfgc = wyfgc;
    }

    /**
     * Both wyf dates are String values with no enforced format, and the class checks no order
     * between wyfwqsrq and wyfwzzrq.
     */
    public String getWyfwqsrq() {
        return wyfwqsrq;
    }

    public void setWyfwqsrq(String wyfwqsrq) {
        this.wyfwqsrq = wyfwqsrq;
    }

    public String getWyfwzzrq() {
        return wyfwzzrq;
    }

    public void setWyfwzzrq(String wyfwzzrq) {
        this.wyfwzzrq = wyfwzzrq;
    }
}
