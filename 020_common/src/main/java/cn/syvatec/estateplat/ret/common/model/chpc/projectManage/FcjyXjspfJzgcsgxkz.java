/*
 * Maps one row of fcjy_xjspf_jzgcsgxkz, keyed by xkzid. It is the widest of the three classes that
 * share xkzid, xmid, xmmc, fdckfqymc, fdckfqybh, xkzh and fzrq. It has jsdw and a Double jsgm in
 * common with FcjyXjspfJsgcghxkz, and bz with FcjyXjspfJsydpzs. Three fields are Dates (fzrq,
 * htkgsj and htjgsj) and two are Doubles (htjg and jsgm), and the accessors pass every value
 * through untouched.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_jzgcsgxkz")
public class FcjyXjspfJzgcsgxkz implements Serializable {
    @Id
    private String xkzid;
    private String xmid;
    private String xmmc;
    private String fdckfqymc;
    private Long fdckfqybh;
    private String xkzh;
    private Date fzrq;
    private String jsdw;
    private String gcmc;
    /**
     * htjg is a Double, so sums of it are binary floating point rather than exact decimals: 0.1 +
     * 0.2 is held as 0.30000000000000004. A null htjg also throws NullPointerException when
     * unboxed.
     */
    private Double htjg;
    private String jsdz;
    /**
     * jsgm is a Double here but a String in FcjyXjspfJsydghxkz, so moving it between them needs
     * formatting or parsing.
     */
    private Double jsgm;
    private String sjdw;
    private String sgdw;
    private String jldw;
    /**
     * htkgsj and htjgsj keep the caller's Date objects as given, and no check ties one to the
     * other or to fzrq.
     */
    private Date htkgsj;
    private Date htjgsj;
    private String bz;

    public FcjyXjspfJzgcsgxkz() {
    }

    public String getXkzid() {
        return xkzid;
    }

    public void setXkzid(String xkzid) {
        this.xkzid = xkzid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public String getXkzh() {
        return xkzh;
    }

    public void setXkzh(String xkzh) {
        this.xkzh = xkzh;
    }

    public Date getFzrq() {
        return fzrq;
    }

    public void setFzrq(Date fzrq) {
        this.fzrq = fzrq;
    }

    public String getJsdw() {
        return jsdw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public String getGcmc() {
        return gcmc;
    }

    public void setGcmc(String gcmc) {
        this.gcmc = gcmc;
    }

    public Double getHtjg() {
        return htjg;
    }

    public void setHtjg(Double htjg) {
        this.htjg = htjg;
    }

    public String getJsdz() {
        return jsdz;
    }

    public void setJsdz(String jsdz) {
        this.jsdz = jsdz;
    }

    public Double getJsgm() {
        return jsgm;
    }

    public void setJsgm(Double jsgm) {
        this.jsgm = jsgm;
    }

    public String getSjdw() {
        return sjdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public String getSgdw() {
        return sgdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public String getJldw() {
        return jldw;
    }

    public void setJldw(String jldw) {
        this.jldw = jldw;
    }

    public Date getHtkgsj() {
        return htkgsj;
    }

    public void setHtkgsj(Date htkgsj) {
        this.htkgsj = htkgsj;
    }

    public Date getHtjgsj() {
        return htjgsj;
    }

    public void setHtjgsj(Date htjgsj) {
        this.htjgsj = htjgsj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
