/*
 * The element type of RequestInitBdcdyxxDataV2Entity's gzxx list: six String fields with
 * hand-written accessors and identity equality. Two entries with equal text are therefore still
 * distinct in a List.contains check.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitBdcdyxxGzxxDataV2Entity implements Serializable {
    private String xmid;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
    /**
     * gzdjlxdm and gzdjlxmc are separate fields; setting one does not update the other, so callers
     * must keep them consistent.
     */
    private String gzdjlxdm;
    private String gzdjlxmc;
    private String gzzt;
    private String gzyj;
    private String gznr;

    public String getGzdjlxdm() {
        return gzdjlxdm;
    }

    public void setGzdjlxdm(String gzdjlxdm) {
        this.gzdjlxdm = gzdjlxdm;
    }

    public String getGzdjlxmc() {
        return gzdjlxmc;
    }

    public void setGzdjlxmc(String gzdjlxmc) {
        this.gzdjlxmc = gzdjlxmc;
    }

    public String getGzzt() {
        return gzzt;
    }

    public void setGzzt(String gzzt) {
        this.gzzt = gzzt;
    }

    public String getGzyj() {
        return gzyj;
    }

    public void setGzyj(String gzyj) {
        this.gzyj = gzyj;
    }

    public String getGznr() {
        return gznr;
    }

    public void setGznr(String gznr) {
        this.gznr = gznr;
    }
}
