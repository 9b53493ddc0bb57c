/*
 * Holds one row of five strings for the forms; unlike the mapped beans beside it, it has no @Table
 * or @Id, so no field is marked as a key.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

/**
 * 农用地权利人: a holder of the land of a cadastral parcel (djh), as the forms read it.
 */
public class NydQlr implements Serializable {
    /**
     * djh is a plain string with no key mark, so nothing in the bean keeps two holders from
     * sharing one djh.
     */
    private String djh;
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrzjh;
    private String qlbl;

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQlbl() {
        return qlbl;
    }

    public void setQlbl(String qlbl) {
        this.qlbl = qlbl;
    }
}
