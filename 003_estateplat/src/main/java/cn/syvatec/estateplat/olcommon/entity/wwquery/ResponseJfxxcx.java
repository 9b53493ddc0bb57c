/*
 * Combines a jfzt and an sfxxid with a list of ResponseSfxm entries, each of which carries its own
 * jfzt. Setting the top-level jfzt does not touch the entries' values, so the two can disagree.
 * The list getter returns the stored list, which is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.wwquery;

import java.util.List;
import java.io.Serializable;

public class ResponseJfxxcx implements Serializable {
    private String jfzt;
    private String sfxxid;
    private List<ResponseSfxm> sfxmlist;

    public String getJfzt() {
        return jfzt;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public String getSfxxid() {
        return sfxxid;
    }

    public void setSfxxid(String sfxxid) {
        this.sfxxid = sfxxid;
    }

    public List<ResponseSfxm> getSfxmlist() {
        return sfxmlist;
    }

    public void setSfxmlist(List<ResponseSfxm> sfxmlist) {
        this.sfxmlist = sfxmlist;
    }
}
