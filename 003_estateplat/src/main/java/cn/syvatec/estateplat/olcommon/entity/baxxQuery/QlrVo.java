/*
 * Holds two strings, qlrzjzl and gjdm, with plain accessors; Htbaxx keeps a list of these as its
 * qlr field.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery;

import java.io.Serializable;

public class QlrVo implements Serializable {
    private String qlrzjzl;
    private String gjdm;

    public String getQlrzjzl() {
        return qlrzjzl;
    }

    public void setQlrzjzl(String qlrzjzl) {
        this.qlrzjzl = qlrzjzl;
    }

    public String getGjdm() {
        return gjdm;
    }

    public void setGjdm(String gjdm) {
        this.gjdm = gjdm;
    }
}
