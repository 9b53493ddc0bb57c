/*
 * A mutable bean for one unit's query result: each setter stores its argument as given and each
 * getter returns the stored value, with no checks, copying or derived fields. A caller that
 * changes a list after setting it therefore changes this object's list too. Until set, the
 * thirteen strings, the YhCxQlxx holder and the three lists are null, and the two counts are 0.
 */
package cn.syvatec.estateplat.currency.core.model.yhcx;

import java.util.List;

/**
 * 银行查询的不动产信息: a unit, its holder, its house and the mortgages, seizures, notices and objections on it.
 */
public class YhCxBdcxx {
    private String bdcdyh;
    private String qlrmc;
    private String qlrzjh;
    private String fwjg;
    private String fwlx;
    private String fwxz;
    private String yt;
    /**
     * cxsj is a plain String, so no time format is parsed or enforced here.
     */
    private String cxsj;
    /**
     * These yes/no style values are strings, not booleans, and nothing in this class keeps them
     * consistent with dycs, cfcs or the lists; the code that fills them has to keep them in step.
     */
    private String sfdy;
    private String sfydya;
    private String sfcf;
    private String sfyg;
    private String sfyy;
    /**
     * dycs and cfcs are primitive ints, so an unset count reads as 0 and cannot be told apart from
     * a stored 0.
     */
    private int dycs;
    private int cfcs;
    private YhCxQlxx yhCxQlxx;
    /**
     * This list holds YhDyrxx, not a YhCx type; YhTxData and YhYwXx list the same type.
     */
    private List<YhDyrxx> yhDyrxxList;
    private List<YhCxDyaqxx> yhCxDyaqxxList;
    /**
     * Each YhCxCfxx carries only an Integer cfsx, which may itself be null.
     */
    private List<YhCxCfxx> yhCxCfxxList;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getFwjg() {
        return fwjg;
    }

    public void setFwjg(String fwjg) {
        this.fwjg = fwjg;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwxz() {
        return fwxz;
    }

    public void setFwxz(String fwxz) {
        this.fwxz = fwxz;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getCxsj() {
        return cxsj;
    }

    public void setCxsj(String cxsj) {
        this.cxsj = cxsj;
    }

    public String getSfdy() {
        return sfdy;
    }

    public void setSfdy(String sfdy) {
        this.sfdy = sfdy;
    }

    public String getSfydya() {
        return sfydya;
    }

    public void setSfydya(String sfydya) {
        this.sfydya = sfydya;
    }

    public String getSfcf() {
        return sfcf;
    }

    public void setSfcf(String sfcf) {
        this.sfcf = sfcf;
    }

    public String getSfyg() {
        return sfyg;
    }

    public void setSfyg(String sfyg) {
        this.sfyg = sfyg;
    }

    public String getSfyy() {
        return sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    public int getDycs() {
        return dycs;
    }

    public void setDycs(int dycs) {
        this.dycs = dycs;
    }

    public int getCfcs() {
        return cfcs;
    }

    public void setCfcs(int cfcs) {
        this.cfcs = cfcs;
    }

    public YhCxQlxx getYhCxQlxx() {
        return yhCxQlxx;
    }

    public void setYhCxQlxx(YhCxQlxx yhCxQlxx) {
        this.yhCxQlxx = yhCxQlxx;
    }

    public List<YhDyrxx> getYhDyrxxList() {
        return yhDyrxxList;
    }

    public void setYhDyrxxList(List<YhDyrxx> yhDyrxxList) {
        this.yhDyrxxList = yhDyrxxList;
    }

    public List<YhCxDyaqxx> getYhCxDyaqxxList() {
        return yhCxDyaqxxList;
    }

    public void setYhCxDyaqxxList(List<YhCxDyaqxx> yhCxDyaqxxList) {
        this.yhCxDyaqxxList = yhCxDyaqxxList;
    }

    public List<YhCxCfxx> getYhCxCfxxList() {
        return yhCxCfxxList;
    }

    public void setYhCxCfxxList(List<YhCxCfxx> yhCxCfxxList) {
        this.yhCxCfxxList = yhCxCfxxList;
    }
}
