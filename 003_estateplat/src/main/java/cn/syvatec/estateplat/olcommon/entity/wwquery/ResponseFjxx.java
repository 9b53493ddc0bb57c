/*
 * Groups a clmc String with a list of ResponseFjxxClnr entries. The getter returns the stored list
 * itself, so a caller that adds to it changes this object; the list is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.wwquery;

import java.util.List;
import java.io.Serializable;

public class ResponseFjxx implements Serializable {
    private String clmc;
    private List<ResponseFjxxClnr> clnr;

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public List<ResponseFjxxClnr> getClnr() {
        return clnr;
    }

    public void setClnr(List<ResponseFjxxClnr> clnr) {
        this.clnr = clnr;
    }
}
