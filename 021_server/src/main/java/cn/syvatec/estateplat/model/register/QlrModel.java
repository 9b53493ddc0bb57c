/*
 * Plain bean holding one applicant as thirteen String fields with getters and setters; there is no
 * validation and there are no defaults, so unset fields stay null.
 */
package cn.syvatec.estateplat.model.register;

/**
 * 申请人: a holder (qlrlx qlr) or obligor (ywr) of an application (sqid).
 */
public class QlrModel {
    private String qlrid;
    /**
     * Holds the sqid of the application the person belongs to; nothing here checks that such an
     * application exists.
     */
    private String sqid;
    /**
     * Free text: the class accepts any value, not only qlr or ywr.
     */
    private String qlrlx;
    private String qlrmc;
    /**
     * Kept as text, so nothing here parses it or checks its range.
     */
    private String qlbl;
    private String qlrsfzjzl;
    /**
     * Stored as given, with no check against the kind held in qlrsfzjzl.
     */
    private String qlrzjh;
    private String qlrtxdz;
    private String qlrlxdh;
    private String fddbrhfzr;
    /**
     * fddbrhfzr and fddbrhfzrdh are independent fields; setting one leaves the other null.
     */
    private String fddbrhfzrdh;
    private String dlrmc;
    /**
     * dlrmc and dlrdh, like every field here, have no defaults and are returned exactly as last
     * set.
     */
    private String dlrdh;

    public String getQlrid() {
        return qlrid;
    }

    public void setQlrid(String qlrid) {
        this.qlrid = qlrid;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlbl() {
        return qlbl;
    }

    public void setQlbl(String qlbl) {
        this.qlbl = qlbl;
    }

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public String getFddbrhfzr() {
        return fddbrhfzr;
    }

    public void setFddbrhfzr(String fddbrhfzr) {
        this.fddbrhfzr = fddbrhfzr;
    }

    public String getFddbrhfzrdh() {
        return fddbrhfzrdh;
    }

    public void setFddbrhfzrdh(String fddbrhfzrdh) {
        this.fddbrhfzrdh = fddbrhfzrdh;
    }

    public String getDlrmc() {
        return dlrmc;
    }

    public void setDlrmc(String dlrmc) {
        this.dlrmc = dlrmc;
    }

    public String getDlrdh() {
        return dlrdh;
    }

    public void setDlrdh(String dlrdh) {
        this.dlrdh = dlrdh;
    }
}
