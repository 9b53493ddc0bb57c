/*
 * Gathers ten string fields plus a list of RequestBbOwnershipCertificateQlrEntity entries. It is a
 * plain mutable bean with a getter and setter per field, no constructor logic and no checks, so
 * callers decide which fields must be filled and in what form.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;

public class RequestBbOwnershipCertificateEntity {
    /**
     * The extra spaces in these declarations have no effect. Each field is an ordinary private
     * String defaulting to null.
     */
    private  String  selarea ;
    private  String  clientusername ;
    private  String  clientusercid ;
    private  String  ytcn ;
    private  String  computerid ;
    private  String  computermac ;
    private  String  computername ;
    /**
     * Stored and returned exactly as set, with no transformation in this class.
     */
    private  String  psw ;
    private  String  cxrzp ;
    private  String  sfxsxzxx ;
    /**
     * The setter keeps the caller's list itself, so adding to or clearing that list afterwards
     * changes what getQlrlist returns. It is null, not empty, until set.
     */
    private List<RequestBbOwnershipCertificateQlrEntity> qlrlist;

    public String getSelarea() {
        return selarea;
    }

    public void setSelarea(String selarea) {
        this.selarea = selarea;
    }

    public String getClientusername() {
        return clientusername;
    }

    public void setClientusername(String clientusername) {
        this.clientusername = clientusername;
    }

    public String getClientusercid() {
        return clientusercid;
    }

    public void setClientusercid(String clientusercid) {
        this.clientusercid = clientusercid;
    }

    public String getYtcn() {
        return ytcn;
    }

    public void setYtcn(String ytcn) {
        this.ytcn = ytcn;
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

    public String getComputername() {
        return computername;
    }

    public void setComputername(String computername) {
        this.computername = computername;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getCxrzp() {
        return cxrzp;
    }

    public void setCxrzp(String cxrzp) {
        this.cxrzp = cxrzp;
    }

    public String getSfxsxzxx() {
        return sfxsxzxx;
    }

    public void setSfxsxzxx(String sfxsxzxx) {
        this.sfxsxzxx = sfxsxzxx;
    }

    public List<RequestBbOwnershipCertificateQlrEntity> getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(List<RequestBbOwnershipCertificateQlrEntity> qlrlist) {
        this.qlrlist = qlrlist;
    }
}
