/*
 * Bean of four String properties, held as the single ht member of the clfhtxx Data. Every field,
 * cjjkzj included, is stored as text and is neither parsed nor checked here, so any conversion
 * falls to the caller.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.clfhtxx;

public class Ht {

    private String fwid;
    private String htbah;
    private String cjjkzj;
    private String fwzl;

    public String getFwid() {
        return fwid;
    }

    public void setFwid(String fwid) {
        this.fwid = fwid;
    }

    public String getHtbah() {
        return htbah;
    }

    public void setHtbah(String htbah) {
        this.htbah = htbah;
    }

    public String getCjjkzj() {
        return cjjkzj;
    }

    public void setCjjkzj(String cjjkzj) {
        this.cjjkzj = cjjkzj;
    }

    public String getFwzl() {
        return fwzl;
    }

    public void setFwzl(String fwzl) {
        this.fwzl = fwzl;
    }
}
