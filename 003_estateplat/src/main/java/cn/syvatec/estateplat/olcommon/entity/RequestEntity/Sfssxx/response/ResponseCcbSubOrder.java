/*
 * Describes one entry of the callback's LIST1, holding six string fields with plain accessors and
 * no checks.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

public class ResponseCcbSubOrder {
    private String Cmdty_Sub_Ordr_No;
    private String Py_Sub_Ordr_No;
    private String Sub_Ordr_StCd;
    private String Fee_Itm_Cd;
    private String RvPyUnt_Cd;
    /**
     * Held as a String, like the parent's TAmt. Nothing in these classes relates the entry amounts
     * to that total.
     */
    private String Fee_Itm_Prj_Amt;

    public String getCmdty_Sub_Ordr_No() {
        return Cmdty_Sub_Ordr_No;
    }

    public void setCmdty_Sub_Ordr_No(String cmdty_Sub_Ordr_No) {
        // Java names are case-sensitive, so Cmdty_Sub_Ordr_No and cmdty_Sub_Ordr_No are separate
        // identifiers and the assignment writes the field without this. Every setter in this class
        // uses the same pattern.
        Cmdty_Sub_Ordr_No = cmdty_Sub_Ordr_No;
    }

    public String getPy_Sub_Ordr_No() {
        return Py_Sub_Ordr_No;
    }

    public void setPy_Sub_Ordr_No(String py_Sub_Ordr_No) {
        Py_Sub_Ordr_No = py_Sub_Ordr_No;
    }

    public String getSub_Ordr_StCd() {
        return Sub_Ordr_StCd;
    }

    public void setSub_Ordr_StCd(String sub_Ordr_StCd) {
        Sub_Ordr_StCd = sub_Ordr_StCd;
    }

    public String getFee_Itm_Cd() {
        return Fee_Itm_Cd;
    }

    public void setFee_Itm_Cd(String fee_Itm_Cd) {
        Fee_Itm_Cd = fee_Itm_Cd;
    }

    public String getRvPyUnt_Cd() {
        return RvPyUnt_Cd;
    }

    public void setRvPyUnt_Cd(String rvPyUnt_Cd) {
        RvPyUnt_Cd = rvPyUnt_Cd;
    }

    public String getFee_Itm_Prj_Amt() {
        return Fee_Itm_Prj_Amt;
    }

    public void setFee_Itm_Prj_Amt(String fee_Itm_Prj_Amt) {
        Fee_Itm_Prj_Amt = fee_Itm_Prj_Amt;
    }
}
