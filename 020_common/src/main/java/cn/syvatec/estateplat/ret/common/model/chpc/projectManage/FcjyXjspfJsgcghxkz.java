/*
 * Maps one row of fcjy_xjspf_jsgcghxkz, keyed by xkzid. Its first seven fields, xkzid through
 * fzrq, have the same names and types as in FcjyXjspfJsydghxkz and FcjyXjspfJzgcsgxkz. xmid, xmmc,
 * fdckfqymc, fdckfqybh and fzrq also appear in FcjyXjspfJsydpzs. Because of this, values can be
 * copied across these classes field by field.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_jsgcghxkz")
public class FcjyXjspfJsgcghxkz implements Serializable {
    @Id
    private String xkzid;
    private String xmid;
    private String xmmc;
    private String fdckfqymc;
    /**
     * fdckfqybh is a Long wrapper, so it may be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    private Long fdckfqybh;
    private String xkzh;
    private Date fzrq;
    private String jsdw;
    /**
     * jsgm is a Double here and in FcjyXjspfJzgcsgxkz but a String in FcjyXjspfJsydghxkz, so
     * copying it between those classes needs an explicit conversion.
     */
    private Double jsgm;
    private String jswz;

    public FcjyXjspfJsgcghxkz() {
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

    public Double getJsgm() {
        return jsgm;
    }

    public void setJsgm(Double jsgm) {
        this.jsgm = jsgm;
    }

    public String getJswz() {
        return jswz;
    }

    public void setJswz(String jswz) {
        this.jswz = jswz;
    }
}
