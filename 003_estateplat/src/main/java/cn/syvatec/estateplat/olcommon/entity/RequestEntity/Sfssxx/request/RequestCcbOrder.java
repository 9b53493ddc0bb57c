/*
 * Holds nineteen String fields and one list of RequestCcbOrderFeefrp behind hand-written getters
 * and setters, with no Lombok, validation or derived values. Each field holds only what was last
 * set and starts as null, tAmt and ittParty_Tms included as plain text. equals and hashCode are
 * not overridden, so two orders are equal only when they are the same object.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request;

import java.io.Serializable;
import java.util.List;

public class RequestCcbOrder implements Serializable {

    private String vNo;
    private String sgn_Algr;
    private String cmdty_Ordr_No;
    private String ittParty_Stm_ID;
    private String ittParty_Tms;
    private String py_Chnl_Cd;
    private String onLn_Ofln_IndCd;
    private String opr_No;
    private String crdt_Tp;
    private String ccy;
    private String pgFc_Ret_URL_Adr;
    private String ittParty_Jrnl_No;
    private String tAmt;
    private String cst_Nm;
    private String crdt_No;
    private List<RequestCcbOrderFeefrp> fEEGRP;
    private String rcncl_Dt;
    private String sIGN_INF;

    /**
     * Each accessor keeps the field's exact spelling after get or set, so java.beans.Introspector
     * derives property names that match the fields: getvNo gives vNo, and getIttParty_Stm_ID gives
     * ittParty_Stm_ID. Renaming this to getVNo would change the derived name to VNo, because a
     * name whose first two letters are capitals is left as it is.
     */
    public String getvNo() {
        return vNo;
    }

    public void setvNo(String vNo) {
        this.vNo = vNo;
    }

    public String getSgn_Algr() {
        return sgn_Algr;
    }

    public void setSgn_Algr(String sgn_Algr) {
        this.sgn_Algr = sgn_Algr;
    }

    public String getCmdty_Ordr_No() {
        return cmdty_Ordr_No;
    }

    public void setCmdty_Ordr_No(String cmdty_Ordr_No) {
        this.cmdty_Ordr_No = cmdty_Ordr_No;
    }

    public String getIttParty_Stm_ID() {
        return ittParty_Stm_ID;
    }

    public void setIttParty_Stm_ID(String ittParty_Stm_ID) {
        this.ittParty_Stm_ID = ittParty_Stm_ID;
    }

    public String getIttParty_Tms() {
        return ittParty_Tms;
    }

    public void setIttParty_Tms(String ittParty_Tms) {
        this.ittParty_Tms = ittParty_Tms;
    }

    public String getPy_Chnl_Cd() {
        return py_Chnl_Cd;
    }

    public void setPy_Chnl_Cd(String py_Chnl_Cd) {
        this.py_Chnl_Cd = py_Chnl_Cd;
    }

    public String getOnLn_Ofln_IndCd() {
        return onLn_Ofln_IndCd;
    }

    public void setOnLn_Ofln_IndCd(String onLn_Ofln_IndCd) {
        this.onLn_Ofln_IndCd = onLn_Ofln_IndCd;
    }

    public String getOpr_No() {
        return opr_No;
    }

    public void setOpr_No(String opr_No) {
        this.opr_No = opr_No;
    }

    public String getCrdt_Tp() {
        return crdt_Tp;
    }

    public void setCrdt_Tp(String crdt_Tp) {
        this.crdt_Tp = crdt_Tp;
    }

    public String getCcy() {
        return ccy;
    }

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public String getPgFc_Ret_URL_Adr() {
        return pgFc_Ret_URL_Adr;
    }

    public void setPgFc_Ret_URL_Adr(String pgFc_Ret_URL_Adr) {
        this.pgFc_Ret_URL_Adr = pgFc_Ret_URL_Adr;
    }

    public String getIttParty_Jrnl_No() {
        return ittParty_Jrnl_No;
    }

    public void setIttParty_Jrnl_No(String ittParty_Jrnl_No) {
        this.ittParty_Jrnl_No = ittParty_Jrnl_No;
    }

    /**
     * Same pattern as getvNo: gettAmt yields the property tAmt, not TAmt or amt.
     */
    public String gettAmt() {
        return tAmt;
    }

    public void settAmt(String tAmt) {
        this.tAmt = tAmt;
    }

    public String getCst_Nm() {
        return cst_Nm;
    }

    public void setCst_Nm(String cst_Nm) {
        this.cst_Nm = cst_Nm;
    }

    public String getCrdt_No() {
        return crdt_No;
    }

    public void setCrdt_No(String crdt_No) {
        this.crdt_No = crdt_No;
    }

    /**
     * getfEEGRP yields the property fEEGRP. The list is returned as stored, so changes made
     * through it show up in this order.
     */
    public List<RequestCcbOrderFeefrp> getfEEGRP() {
        return fEEGRP;
    }

    public void setfEEGRP(List<RequestCcbOrderFeefrp> fEEGRP) {
        this.fEEGRP = fEEGRP;
    }

    public String getRcncl_Dt() {
        return rcncl_Dt;
    }

    public void setRcncl_Dt(String rcncl_Dt) {
        this.rcncl_Dt = rcncl_Dt;
    }

    /**
     * getsIGN_INF maps to the property sIGN_INF; like every other field, it is never filled in by
     * this class.
     */
    public String getsIGN_INF() {
        return sIGN_INF;
    }

    public void setsIGN_INF(String sIGN_INF) {
        this.sIGN_INF = sIGN_INF;
    }

    /**
     * usr_ID is declared after the other accessors but is an ordinary field; its getUsr_ID and
     * setUsr_ID follow the same naming rule.
     */
    private String usr_ID;

    public String getUsr_ID() {
        return usr_ID;
    }

    public void setUsr_ID(String usr_ID) {
        this.usr_ID = usr_ID;
    }
}
