/*
 * Maps a row of BDC_XMSF_REL keyed by relid and holding two further String values, proid and
 * sfxxid. It implements no interface, not even Serializable.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="BDC_XMSF_REL")
public class BdcXmsfRel {
 /**
  * relid is the key, and nothing here generates it, so it has to be set through setRelid.
  */
 @Id
 private String relid;
 private String proid;
 private String sfxxid;

    public String getRelid() {
        return relid;
    }
    public void setRelid(String relid) {
        this.relid = relid;
    }
    public String getProid() {
        return proid;
    }
    public void setProid(String proid) {
        this.proid = proid;
    }
    public String getSfxxid() {
        return sfxxid;
    }
    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }
}
