/*
 * Maps one row of fcjy_xjspf_jsydghxkz, keyed by xkzid. It shares xkzid, xmid, xmmc, fdckfqymc,
 * fdckfqybh, xkzh and fzrq, with the same names and types, with FcjyXjspfJsgcghxkz and
 * FcjyXjspfJzgcsgxkz. It also shares fzjg with FcjyXjspfJsydpzs. All its remaining fields are
 * strings, and the accessors store and return values as given, with no parsing or validation.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_jsydghxkz")
public class FcjyXjspfJsydghxkz implements Serializable {
    @Id
    private String xkzid;
    private String xmid;
    private String xmmc;
    private String fdckfqymc;
    private Long fdckfqybh;
    private String xkzh;
    /**
     * fzrq keeps the caller's Date object, not a copy, so later changes to that object show
     * through getFzrq.
     */
    private Date fzrq;
    private String fzjg;
    private String yddw;
    private String ydwz;
    private String ydxz;
    private String ydmj;
    /**
     * ydmj and jsgm are held as text, while jsgm is a Double in FcjyXjspfJsgcghxkz and
     * FcjyXjspfJzgcsgxkz. A value copied from there must be formatted, and one copied back must be
     * parsed, at which point a non-numeric string such as an empty one fails rather than when it
     * was set.
     */
    private String jsgm;

    public FcjyXjspfJsydghxkz() {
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

    public String getFzjg() {
        return fzjg;
    }

    public void setFzjg(String fzjg) {
        this.fzjg = fzjg;
    }

    public String getYddw() {
        return yddw;
    }

    public void setYddw(String yddw) {
        this.yddw = yddw;
    }

    public String getYdwz() {
        return ydwz;
    }

    public void setYdwz(String ydwz) {
        this.ydwz = ydwz;
    }

    public String getYdxz() {
        return ydxz;
    }

    public void setYdxz(String ydxz) {
        this.ydxz = ydxz;
    }

    public String getYdmj() {
        return ydmj;
    }

    public void setYdmj(String ydmj) {
        this.ydmj = ydmj;
    }

    public String getJsgm() {
        return jsgm;
    }

    public void setJsgm(String jsgm) {
        this.jsgm = jsgm;
    }
}
