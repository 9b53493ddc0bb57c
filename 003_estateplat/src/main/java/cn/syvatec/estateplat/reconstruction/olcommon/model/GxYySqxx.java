/*
 * Holds sqid and slbh with hand-written accessors and no equals, hashCode or toString. Two
 * instances with equal values are therefore still unequal.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model;

import java.io.Serializable;

public class GxYySqxx implements Serializable {
    private String sqid;

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }
    private String slbh;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
}
