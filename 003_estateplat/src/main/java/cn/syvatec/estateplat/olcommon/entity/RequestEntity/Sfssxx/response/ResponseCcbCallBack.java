/*
 * Carries a callback payload as plain strings plus a list of ResponseCcbSubOrder entries, with no
 * validation, parsing or signature checking of its own. Every field stays null until its setter
 * runs.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.util.List;

public class ResponseCcbCallBack {
    private String VNo;
    private String Sgn_Algr;
    private String Cmdty_Ordr_No;
    private String Py_Ordr_No;
    private String Ordr_StCd;
    private String Txn_tm;
    /**
     * The amount is kept as text, so any arithmetic or comparison needs the caller to parse it
     * first.
     */
    private String TAmt;
    /**
     * The setter stores the given list reference without copying it.
     */
    private List<ResponseCcbSubOrder> LIST1;
    private String SIGN_INF;

    public String getVNo() {
        return VNo;
    }

    public void setVNo(String VNo) {
        this.VNo = VNo;
    }

    public String getSgn_Algr() {
        return Sgn_Algr;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment already targets
     * the field. Setters whose parameter matches the field exactly, such as setVNo, need this.
     */
    public void setSgn_Algr(String sgn_Algr) {
        Sgn_Algr = sgn_Algr;
    }

    public String getCmdty_Ordr_No() {
        return Cmdty_Ordr_No;
    }

    public void setCmdty_Ordr_No(String cmdty_Ordr_No) {
        Cmdty_Ordr_No = cmdty_Ordr_No;
    }

    public String getPy_Ordr_No() {
        return Py_Ordr_No;
    }

    public void setPy_Ordr_No(String py_Ordr_No) {
        Py_Ordr_No = py_Ordr_No;
    }

    public String getOrdr_StCd() {
        return Ordr_StCd;
    }

    public void setOrdr_StCd(String ordr_StCd) {
        Ordr_StCd = ordr_StCd;
    }

    public String getTxn_tm() {
        return Txn_tm;
    }

    public void setTxn_tm(String txn_tm) {
        Txn_tm = txn_tm;
    }

    public String getTAmt() {
        return TAmt;
    }

    public void setTAmt(String TAmt) {
        this.TAmt = TAmt;
    }

    public List<ResponseCcbSubOrder> getLIST1() {
        return LIST1;
    }

    public void setLIST1(List<ResponseCcbSubOrder> LIST1) {
        this.LIST1 = LIST1;
    }

    public String getSIGN_INF() {
        return SIGN_INF;
    }

    public void setSIGN_INF(String SIGN_INF) {
        this.SIGN_INF = SIGN_INF;
    }
}
