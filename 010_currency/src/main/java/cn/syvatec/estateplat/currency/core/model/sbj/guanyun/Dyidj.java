package cn.syvatec.estateplat.currency.core.model.sbj.guanyun;

import java.util.Date;

/**
 * 地役权登记 as the social-security exchange's (灌云) list carries it: the serving land's unit and holder, the dominant land's holder, the easement's content, term and registration date (the fields of the register's right of the same name).
 */
public class Dyidj {
    private String gydbdcdyh;
    private String gydqlr;
    private String xydqlr;
    private String dyqnr;
    private Date dyqksqx;
    private Date dyqjsqx;
    private Date djsj;

    public String getGydbdcdyh() {
        return gydbdcdyh;
    }

    public void setGydbdcdyh(String gydbdcdyh) {
        this.gydbdcdyh = gydbdcdyh;
    }

    public String getGydqlr() {
        return gydqlr;
    }

    public void setGydqlr(String gydqlr) {
        this.gydqlr = gydqlr;
    }

    public String getXydqlr() {
        return xydqlr;
    }

    public void setXydqlr(String xydqlr) {
        this.xydqlr = xydqlr;
    }

    public String getDyqnr() {
        return dyqnr;
    }

    public void setDyqnr(String dyqnr) {
        this.dyqnr = dyqnr;
    }

    public Date getDyqksqx() {
        return dyqksqx;
    }

    public void setDyqksqx(Date dyqksqx) {
        this.dyqksqx = dyqksqx;
    }

    public Date getDyqjsqx() {
        return dyqjsqx;
    }

    public void setDyqjsqx(Date dyqjsqx) {
        this.dyqjsqx = dyqjsqx;
    }

    public Date getDjsj() {
        return djsj;
    }

    public void setDjsj(Date djsj) {
        this.djsj = djsj;
    }
}
