/*
 * Plain mutable bean for a house-query request: a list of holders plus nine strings, each with a
 * bare getter and setter, no checks or defaults, so every field is null until set.
 */
package cn.syvatec.estateplat.form.core.model;

import java.util.List;

/**
 * 住房查询: the request of 004_analysis's house query (searchFc/isExitHouse): the holders asked for and the asking client.
 */
public class BdcZfcx {
    /**
     * Each element carries a name (qlr) and identity number (sfzh); the setter keeps the caller's
     * list itself, so later edits to that list show through this request.
     */
    private List<BdcZfcxQlr> qlrlist;
    /**
     * This and the eight string fields after it are stored as given, so empty, blank or null
     * values pass through unchanged.
     */
    private String selarea;
    private String psw;
    private String clientusercid;
    private String clientusername;
    private String computerid;
    private String computermac;
    private String cxrzp;
    private String ytcn;
    private String computername;

    /**
     * Returns the stored reference, possibly null, so a caller iterating it has to check first.
     */
    public List<BdcZfcxQlr> getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(List<BdcZfcxQlr> qlrlist) {
        this.qlrlist = qlrlist;
    }

    public String getSelarea() {
        return selarea;
    }

    public void setSelarea(String selarea) {
        this.selarea = selarea;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getClientusercid() {
        return clientusercid;
    }

    public void setClientusercid(String clientusercid) {
        this.clientusercid = clientusercid;
    }

    public String getClientusername() {
        return clientusername;
    }

    public void setClientusername(String clientusername) {
        this.clientusername = clientusername;
    }

    public String getComputerid() {
        return computerid;
    }

    public void setComputerid(String computerid) {
        this.computerid = computerid;
    }

    public String getComputermac() {
        return computermac;
    }

    public void setComputermac(String computermac) {
        this.computermac = computermac;
    }

    public String getCxrzp() {
        return cxrzp;
    }

    public void setCxrzp(String cxrzp) {
        this.cxrzp = cxrzp;
    }

    public String getYtcn() {
        return ytcn;
    }

    public void setYtcn(String ytcn) {
        this.ytcn = ytcn;
    }

    public String getComputername() {
        return computername;
    }

    public void setComputername(String computername) {
        this.computername = computername;
    }
}
