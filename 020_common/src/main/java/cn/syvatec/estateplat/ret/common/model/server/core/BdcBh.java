/*
 * Holds one row of bdc_bh: an id, two string fields slbhlsh and zhlsh, and a Date field cjsj, all
 * set and read through plain accessors with no checks.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_bh")
public class BdcBh implements Serializable {
    /**
     * bhid is the primary key; the other three fields may stay null.
     */
    @Id
    private String bhid;
    private String slbhlsh;
    private String zhlsh;
    private Date cjsj;

    public String getBhid() {
        return bhid;
    }

    public void setBhid(String bhid) {
        this.bhid = bhid;
    }

    public String getSlbhlsh() {
        return slbhlsh;
    }

    public void setSlbhlsh(String slbhlsh) {
        this.slbhlsh = slbhlsh;
    }

    public String getZhlsh() {
        return zhlsh;
    }

    public void setZhlsh(String zhlsh) {
        this.zhlsh = zhlsh;
    }

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }
}
