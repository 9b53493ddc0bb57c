/*
 * A serializable bean of four strings with hand-written getters and setters and no Lombok. It has
 * no equals or hashCode override, so instances compare by identity.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;

public class GxYySqxxSfxx implements Serializable {
    private String sqid;
    private String slbh;
    /**
     * yjjehj is text, not a number, so any total built from it must parse it.
     */
    private String yjjehj;
    private String sfxmmc;

    public String getYjjehj() {
        return yjjehj;
    }

    public void setYjjehj(String yjjehj) {
        this.yjjehj = yjjehj;
    }

    public String getSfxmmc() {
        return sfxmmc;
    }

    public void setSfxmmc(String sfxmmc) {
        this.sfxmmc = sfxmmc;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
}
