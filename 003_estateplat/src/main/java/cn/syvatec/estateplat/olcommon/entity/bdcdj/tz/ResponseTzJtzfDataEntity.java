/*
 * Holds five text fields and a list of ResponseTzJtzfFzfwDataEntity items, each with a plain
 * getter and setter. Nothing links the text fields to the list, and no value is checked.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.util.List;

public class ResponseTzJtzfDataEntity {

    private String fzts;
    /**
     * Stored and returned by reference, so the caller and this object share the same list. It
     * stays null until the setter is called.
     */
    private List<ResponseTzJtzfFzfwDataEntity> fzfwlist;
    private String fwtcdm;
    private String fwtcmc;
    private String xzqdm;       //行政区代码
    private String fwts;
    public String getFwts() {
        return fwts;
    }

    public void setFwts(String fwts) {
        this.fwts = fwts;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getFwtcdm() {
        return fwtcdm;
    }

    public void setFwtcdm(String fwtcdm) {
        this.fwtcdm = fwtcdm;
    }

    public String getFwtcmc() {
        return fwtcmc;
    }

    public void setFwtcmc(String fwtcmc) {
        this.fwtcmc = fwtcmc;
    }

    public String getFzts() {
        return fzts;
    }

    public void setFzts(String fzts) {
        this.fzts = fzts;
    }

    public List<ResponseTzJtzfFzfwDataEntity> getFzfwlist() {
        return fzfwlist;
    }

    public void setFzfwlist(List<ResponseTzJtzfFzfwDataEntity> fzfwlist) {
        this.fzfwlist = fzfwlist;
    }
}
