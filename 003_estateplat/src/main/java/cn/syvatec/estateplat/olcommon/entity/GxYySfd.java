package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;

import java.io.Serializable;

/**
 * 收费单: an application's fee notice (gx_yy_sfd, by sfdid): its number slbh, its fees as given (sfxx, JSON) and
 * whether it was printed (dyzt).
 */
public class GxYySfd implements Serializable {
    @Id
    private String sfdid;
    private String slbh;
    private String sfxx;
    private String dyzt;

    public String getSfdid() {
        return sfdid;
    }

    public void setSfdid(String sfdid) {
        this.sfdid = sfdid;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSfxx() {
        return sfxx;
    }

    public void setSfxx(String sfxx) {
        this.sfxx = sfxx;
    }

    public String getDyzt() {
        return dyzt;
    }

    public void setDyzt(String dyzt) {
        this.dyzt = dyzt;
    }
}
