/*
 * Serializable holder of sixteen fields with plain getters and setters. It has no @Table or @Id
 * annotation, so nothing here binds it to a table or marks a key. Numeric fields are Double or
 * Long wrappers and the rest are Strings, so each can be null until set, and no field is computed
 * from another.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

public class FcjyXjspfMmhtDjsqs implements Serializable {
    private String ysrmc;

    private String ysrfddbr;

    private String ysrsqwtr;

    private String ysrfddbrlxdh;

    private String fwzl;

    /**
     * jzmj, tnmj and ftmj are each set independently; no code here derives one from the others or
     * checks that they agree.
     */
    private Double jzmj;

    private Double tnmj;

    private Double ftmj;

    private String jjfs;

    private String fwyt;

    /**
     * fwdj and fwzj are stored exactly as given; fwzj is not computed from fwdj or from any area
     * field, so keeping them consistent is up to the caller.
     */
    private Double fwdj;

    private Double fwzj;

    /**
     * htbh is a Long, the same type as htbh in FcjyXjspfMmht, so the value can be copied between
     * the two without conversion.
     */
    private Long htbh;

    /**
     * jfrq, sfdy and qdsj are plain Strings, so whatever text a caller sets is kept unparsed and
     * unvalidated.
     */
    private String jfrq;

    private String sfdy;

    private String qdsj;

    public String getYsrmc() {
        return ysrmc;
    }

    public void setYsrmc(String ysrmc) {
        this.ysrmc = ysrmc;
    }

    public String getYsrfddbr() {
        return ysrfddbr;
    }

    public void setYsrfddbr(String ysrfddbr) {
        this.ysrfddbr = ysrfddbr;
    }

    public String getYsrsqwtr() {
        return ysrsqwtr;
    }

    public void setYsrsqwtr(String ysrsqwtr) {
        this.ysrsqwtr = ysrsqwtr;
    }

    public String getYsrfddbrlxdh() {
        return ysrfddbrlxdh;
    }

    public void setYsrfddbrlxdh(String ysrfddbrlxdh) {
        this.ysrfddbrlxdh = ysrfddbrlxdh;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }

    public Double getJzmj() {
        return jzmj;
    }

    public void setJzmj(Double jzmj) {
        this.jzmj = jzmj;
    }

    public Double getTnmj() {
        return tnmj;
    }

    public void setTnmj(Double tnmj) {
        this.tnmj = tnmj;
    }

    public Double getFtmj() {
        return ftmj;
    }

    public void setFtmj(Double ftmj) {
        this.ftmj = ftmj;
    }

    public String getJjfs() {
        return jjfs;
    }

    public void setJjfs(String jjfs) {
        this.jjfs = jjfs;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public Double getFwdj() {
        return fwdj;
    }

    public void setFwdj(Double fwdj) {
        this.fwdj = fwdj;
    }

    public Double getFwzj() {
        return fwzj;
    }

    public void setFwzj(Double fwzj) {
        this.fwzj = fwzj;
    }

    public Long getHtbh() {
        return htbh;
    }

    public void setHtbh(Long htbh) {
        this.htbh = htbh;
    }

    public String getJfrq() {
        return jfrq;
    }

    public void setJfrq(String jfrq) {
        this.jfrq = jfrq;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public String getQdsj() {
        return qdsj;
    }

    public void setQdsj(String qdsj) {
        this.qdsj = qdsj;
    }
}
