/*
 * Maps one row of fcjy_xjspf_jsydpzs, keyed by pzsid rather than by the xkzid used in its three
 * sibling classes. It shares xmid, xmmc, fdckfqymc, fdckfqybh, fzrq and fzjg with
 * FcjyXjspfJsydghxkz, and tdzl with KttLpbDjdcb, all with the same Java types. Besides fzrq it
 * holds two more Date fields, qspzjsgq and jzpzjsgq. Apart from the Long fdckfqybh, every other
 * column is a String.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_jsydpzs")
public class FcjyXjspfJsydpzs implements Serializable {

    /**
     * pzsid is the only field with the id marker; xmid is an ordinary column, so as far as this
     * class is concerned several rows may carry the same xmid.
     */
    @Id
    private String pzsid;
    private String xmid;
    private String xmmc;
    private String fdckfqymc;
    /**
     * The Long type lets fdckfqybh be null, and code that unboxes it to a long without a check
     * throws NullPointerException.
     */
    private Long fdckfqybh;
    private String pzsh;
    private Date fzrq;
    private String fzjg;
    private String yddwmc;
    private String jsxmmc;
    private String pzydjgjpzwh;
    /**
     * pzydmj and jgzwzdmj are Strings, so any arithmetic on them needs parsing first. A value that
     * does not parse fails at that point, not when it is set.
     */
    private String pzydmj;
    private String jgzwzdmj;
    private String tdsyqxz;
    private String tdqdfs;
    private String tdyt;
    private String tdzl;
    private String szsm;
    /**
     * qspzjsgq and jzpzjsgq are stored as the given Date objects, and nothing here checks that one
     * comes before the other or that either is non-null.
     */
    private Date qspzjsgq;
    private Date jzpzjsgq;
    private String bz;

    public FcjyXjspfJsydpzs() {
    }

    public String getPzsid() {
        return pzsid;
    }

    public void setPzsid(String pzsid) {
        this.pzsid = pzsid;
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

    public String getPzsh() {
        return pzsh;
    }

    public void setPzsh(String pzsh) {
        this.pzsh = pzsh;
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

    public String getYddwmc() {
        return yddwmc;
    }

    public void setYddwmc(String yddwmc) {
        this.yddwmc = yddwmc;
    }

    public String getJsxmmc() {
        return jsxmmc;
    }

    public void setJsxmmc(String jsxmmc) {
        this.jsxmmc = jsxmmc;
    }

    public String getPzydjgjpzwh() {
        return pzydjgjpzwh;
    }

    public void setPzydjgjpzwh(String pzydjgjpzwh) {
        this.pzydjgjpzwh = pzydjgjpzwh;
    }

    public String getPzydmj() {
        return pzydmj;
    }

    public void setPzydmj(String pzydmj) {
        this.pzydmj = pzydmj;
    }

    public String getJgzwzdmj() {
        return jgzwzdmj;
    }

    public void setJgzwzdmj(String jgzwzdmj) {
        this.jgzwzdmj = jgzwzdmj;
    }

    public String getTdsyqxz() {
        return tdsyqxz;
    }

    public void setTdsyqxz(String tdsyqxz) {
        this.tdsyqxz = tdsyqxz;
    }

    public String getTdqdfs() {
        return tdqdfs;
    }

    public void setTdqdfs(String tdqdfs) {
        this.tdqdfs = tdqdfs;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getTdzl() {
        return tdzl;
    }

    public void setTdzl(String tdzl) {
        this.tdzl = tdzl;
    }

    public String getSzsm() {
        return szsm;
    }

    public void setSzsm(String szsm) {
        this.szsm = szsm;
    }

    public Date getQspzjsgq() {
        return qspzjsgq;
    }

    public void setQspzjsgq(Date qspzjsgq) {
        this.qspzjsgq = qspzjsgq;
    }

    public Date getJzpzjsgq() {
        return jzpzjsgq;
    }

    public void setJzpzjsgq(Date jzpzjsgq) {
        this.jzpzjsgq = jzpzjsgq;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
