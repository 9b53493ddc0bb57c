/*
 * Holds nine strings for one entry, split into a zj group and a zjdlr group, behind hand-written
 * accessors that store and return each value unchanged. The lxdm and lxmc fields of each group are
 * set separately, so nothing keeps a pair in step. For example, setting zjzjlxdm leaves zjzjlxmc
 * as it was, and both start out null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

/**
 * Without equals or hashCode overrides, two instances holding the same nine values are unequal and
 * hash by identity, so a HashSet cannot match them by content.
 */
public class RequestInitSqxxZjxxDataEntity implements Serializable {
    private String zjmc;
    private String zjzjlxdm;
    private String zjzjh;
    private String zjdlrxm;
    private String zjdlrzjlxdm;
    private String zjdlrzjh;
    private String zjdlrlxdh;
    private String zjzjlxmc;
    private String zjdlrzjlxmc;

    public String getZjmc() {
        return zjmc;
    }

    public void setZjmc(String zjmc) {
        this.zjmc = zjmc;
    }

    public String getZjzjlxdm() {
        return zjzjlxdm;
    }

    public void setZjzjlxdm(String zjzjlxdm) {
        this.zjzjlxdm = zjzjlxdm;
    }

    public String getZjzjh() {
        return zjzjh;
    }

    public void setZjzjh(String zjzjh) {
        this.zjzjh = zjzjh;
    }

    public String getZjdlrxm() {
        return zjdlrxm;
    }

    public void setZjdlrxm(String zjdlrxm) {
        this.zjdlrxm = zjdlrxm;
    }

    public String getZjdlrzjlxdm() {
        return zjdlrzjlxdm;
    }

    public void setZjdlrzjlxdm(String zjdlrzjlxdm) {
        this.zjdlrzjlxdm = zjdlrzjlxdm;
    }

    public String getZjdlrzjh() {
        return zjdlrzjh;
    }

    public void setZjdlrzjh(String zjdlrzjh) {
        this.zjdlrzjh = zjdlrzjh;
    }

    public String getZjdlrlxdh() {
        return zjdlrlxdh;
    }

    public void setZjdlrlxdh(String zjdlrlxdh) {
        this.zjdlrlxdh = zjdlrlxdh;
    }

    public String getZjzjlxmc() {
        return zjzjlxmc;
    }

    public void setZjzjlxmc(String zjzjlxmc) {
        this.zjzjlxmc = zjzjlxmc;
    }

    public String getZjdlrzjlxmc() {
        return zjdlrzjlxmc;
    }

    public void setZjdlrzjlxmc(String zjdlrzjlxmc) {
        this.zjdlrzjlxmc = zjdlrzjlxmc;
    }
}
