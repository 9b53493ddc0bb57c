/*
 * Holds four strings and a creation Date behind hand-written accessors with no validation. Without
 * Lombok or overrides, equals and hashCode fall back to object identity.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.Date;
import java.io.Serializable;

public class GxYySqxxWlzsxx implements Serializable {
    private String slbh;
    private String sqid;
    private Date createDate;
    private String wlzsid;
    private String createUserid;

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
     * record as well.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getWlzsid() {
        return wlzsid;
    }

    public void setWlzsid(String wlzsid) {
        this.wlzsid = wlzsid;
    }

    public String getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(String createUserid) {
        this.createUserid = createUserid;
    }
}
