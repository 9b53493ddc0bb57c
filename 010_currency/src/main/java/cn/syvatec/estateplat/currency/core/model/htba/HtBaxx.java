package cn.syvatec.estateplat.currency.core.model.htba;

import cn.syvatec.estateplat.model.server.core.BdcQlr;

import java.util.List;

/**
 * 合同备案信息: a filed contract as the online application's data carries it (its parties), and the terms of the
 * new-house filing query (contract number, holder, ID number); as the contract systems answer it (GetJyxxServiceImpl):
 * its unit, house, price, filing date and attachments (folders and files).
 */
public class HtBaxx {
    private String htbh;
    private String qlrmc;
    private String qlrzjh;
    private List<BdcQlr> bdcQlrList;
    private String bdcdyh;
    private String fwbm;
    private String jyjg;
    private String basj;
    private List<HtFjcl> htFjclList;
    private List<HtFjxx> htFjxxList;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }

    public String getBasj() {
        return basj;
    }

    public void setBasj(String basj) {
        this.basj = basj;
    }

    public List<HtFjcl> getHtFjclList() {
        return htFjclList;
    }

    public void setHtFjclList(List<HtFjcl> htFjclList) {
        this.htFjclList = htFjclList;
    }

    public List<HtFjxx> getHtFjxxList() {
        return htFjxxList;
    }

    public void setHtFjxxList(List<HtFjxx> htFjxxList) {
        this.htFjxxList = htFjxxList;
    }

    public List<BdcQlr> getBdcQlrList() {
        return bdcQlrList;
    }

    public void setBdcQlrList(List<BdcQlr> bdcQlrList) {
        this.bdcQlrList = bdcQlrList;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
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
}
