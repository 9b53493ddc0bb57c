package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

import java.util.Date;

/**
 * 建设用地使用权 as the social-security exchange's (灌云) list carries it: the unit, location, the term of use and the registration date of a land use right (the fields of the register's right of the same name).
 */
public class JsydSyq {
    private String bdcdyh;
    private String zl;
    private Date syksqx;
    private Date syjsqx;
    private Date djsj;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Date getSyksqx() {
        return syksqx;
    }

    public void setSyksqx(Date syksqx) {
        this.syksqx = syksqx;
    }

    public Date getSyjsqx() {
        return syjsqx;
    }

    public void setSyjsqx(Date syjsqx) {
        this.syjsqx = syjsqx;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }
}
