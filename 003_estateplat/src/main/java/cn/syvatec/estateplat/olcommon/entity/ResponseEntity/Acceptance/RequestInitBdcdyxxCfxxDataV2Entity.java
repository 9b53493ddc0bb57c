/*
 * A hand-written bean of String fields plus two lists, fjxx and qlrxx, with no equals or hashCode,
 * so instances compare by identity. Setters store list references as given and getters return
 * them. A list changed after setQlrxx or getFjxx is therefore changed inside this object too.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitBdcdyxxQlrDataZhEntity;
import java.io.Serializable;

public class RequestInitBdcdyxxCfxxDataV2Entity implements Serializable {
    /**
     * The fully qualified element type is the same RequestInitFjxxDataEntity of this package that
     * sibling classes name by its short form.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> fjxx;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
    /**
     * Every field, lists included, starts null, so a reader must null-check before iterating qlrxx
     * or fjxx.
     */
    private String fj;
    private String xmid;
    private String djyydm;
    private String djyymc;
    /**
     * The Diyixx, Gzwxx and Ldxx classes type their qlrxx with RequestInitBdcdyxxQlrDataV2Entity,
     * but this list is typed with RequestInitBdcdyxxQlrDataZhEntity from the bdcdj.cjxm package.
     */
    private List<RequestInitBdcdyxxQlrDataZhEntity> qlrxx;
    private String cflx;
    private String cfjg;
    private String cfwh;
    private String xlsqdjlx;

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getDjyydm() {
        return djyydm;
    }

    public void setDjyydm(String djyydm) {
        this.djyydm = djyydm;
    }

    public String getDjyymc() {
        return djyymc;
    }

    public void setDjyymc(String djyymc) {
        this.djyymc = djyymc;
    }

    public List<RequestInitBdcdyxxQlrDataZhEntity> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<RequestInitBdcdyxxQlrDataZhEntity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public String getCflx() {
        return cflx;
    }

    public void setCflx(String cflx) {
        this.cflx = cflx;
    }

    public String getCfjg() {
        return cfjg;
    }

    public void setCfjg(String cfjg) {
        this.cfjg = cfjg;
    }

    public String getCfwh() {
        return cfwh;
    }

    public void setCfwh(String cfwh) {
        this.cfwh = cfwh;
    }

    public String getXlsqdjlx() {
        return xlsqdjlx;
    }

    public void setXlsqdjlx(String xlsqdjlx) {
        this.xlsqdjlx = xlsqdjlx;
    }
    private String cffw;
    private String cfsqr;
    private String cfwj;

    public String getCffw() {
        return cffw;
    }

    public void setCffw(String cffw) {
        this.cffw = cffw;
    }

    public String getCfsqr() {
        return cfsqr;
    }

    public void setCfsqr(String cfsqr) {
        this.cfsqr = cfsqr;
    }

    public String getCfwj() {
        return cfwj;
    }

    public void setCfwj(String cfwj) {
        this.cfwj = cfwj;
    }
    /**
     * cfksrq and cfjsrq are stored as the given text. No parsing or validation happens in this
     * class, so a null or malformed value reaches callers unchanged.
     */
    private String cfksrq;
    private String cfjsrq;

    public String getCfksrq() {
        return cfksrq;
    }

    public void setCfksrq(String cfksrq) {
        this.cfksrq = cfksrq;
    }

    public String getCfjsrq() {
        return cfjsrq;
    }

    public void setCfjsrq(String cfjsrq) {
        this.cfjsrq = cfjsrq;
    }
}
