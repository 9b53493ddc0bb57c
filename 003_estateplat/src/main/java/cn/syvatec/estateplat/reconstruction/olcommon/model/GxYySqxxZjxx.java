/*
 * Holds eight String fields with hand-written getters and setters and nothing else. It has no
 * equals, hashCode or toString of its own, so two instances with the same values compare unequal.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;

public class GxYySqxxZjxx implements Serializable {

    private String sqid;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }
    /**
     * Declaration order here has no effect. Each field is private and is read or written through
     * its matching pair of accessors below.
     */
    private String zjmc;
    private String zjzjzl;
    private String zjzjbh;
    /**
     * The zjdlr group repeats mc, zjzl and zjbh from the zj group above and adds zjdlrlxdh.
     */
    private String zjdlrmc;
    private String zjdlrzjzl;
    private String zjdlrzjbh;
    private String zjdlrlxdh;

    public String getZjmc() {
        return zjmc;
    }

    public void setZjmc(String zjmc) {
        this.zjmc = zjmc;
    }

    public String getZjzjzl() {
        return zjzjzl;
    }

    public void setZjzjzl(String zjzjzl) {
        this.zjzjzl = zjzjzl;
    }

    public String getZjzjbh() {
        return zjzjbh;
    }

    public void setZjzjbh(String zjzjbh) {
        this.zjzjbh = zjzjbh;
    }

    public String getZjdlrmc() {
        return zjdlrmc;
    }

    public void setZjdlrmc(String zjdlrmc) {
        this.zjdlrmc = zjdlrmc;
    }

    public String getZjdlrzjzl() {
        return zjdlrzjzl;
    }

    public void setZjdlrzjzl(String zjdlrzjzl) {
        this.zjdlrzjzl = zjdlrzjzl;
    }

    public String getZjdlrzjbh() {
        return zjdlrzjbh;
    }

    public void setZjdlrzjbh(String zjdlrzjbh) {
        this.zjdlrzjbh = zjdlrzjbh;
    }

    public String getZjdlrlxdh() {
        return zjdlrlxdh;
    }

    public void setZjdlrlxdh(String zjdlrlxdh) {
        this.zjdlrlxdh = zjdlrlxdh;
    }
}
