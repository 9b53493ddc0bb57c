/*
 * The element type of RequestInitBdcdyxxDataV2Entity's jzqxx list, with hand-written accessors,
 * String fields and identity equality.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.io.Serializable;

public class RequestInitBdcdyxxJzqxxDataV2Entity implements Serializable {
    private String sfzs;
    private String jzfw;
    private String jzqqssj;
    private String jzqjssj;
    private String jztjhyq;
    private String xmid;
    /**
     * The qlrxx lists of the Diyixx, Gzwxx and Ldxx classes use RequestInitBdcdyxxQlrDataV2Entity,
     * but this one is typed with the Qlr class from register.common.
     */
    private List<Qlr> qlrxx;

    public String getSfzs() {
        return sfzs;
    }

    public void setSfzs(String sfzs) {
        this.sfzs = sfzs;
    }

    public String getJzfw() {
        return jzfw;
    }

    public void setJzfw(String jzfw) {
        this.jzfw = jzfw;
    }

    public String getJzqqssj() {
        return jzqqssj;
    }

    public void setJzqqssj(String jzqqssj) {
        this.jzqqssj = jzqqssj;
    }

    public String getJzqjssj() {
        return jzqjssj;
    }

    public void setJzqjssj(String jzqjssj) {
        this.jzqjssj = jzqjssj;
    }

    public String getJztjhyq() {
        return jztjhyq;
    }

    public void setJztjhyq(String jztjhyq) {
        this.jztjhyq = jztjhyq;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    /**
     * Returns the stored list itself, so edits through the result reach this bean; it is null
     * until setQlrxx is called.
     */
    public List<Qlr> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<Qlr> qlrxx) {
        this.qlrxx = qlrxx;
    }
}
