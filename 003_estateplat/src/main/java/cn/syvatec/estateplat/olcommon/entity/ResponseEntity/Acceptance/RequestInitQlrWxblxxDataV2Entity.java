/*
 * Holds xwr, xwsj and a wxblnr list of tmdm/da pairs, and is the type of the wxblxx field in
 * RequestInitBdcdyxxQlrDataV2Entity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;

/**
 * It has no equals override, so a holder's generated equals treats two of these as equal only when
 * they are one object.
 */
public class RequestInitQlrWxblxxDataV2Entity implements Serializable {
    private String xwr;
    private String xwsj;
    private List<RequestInitWxblxxWxblnrDataV2Entity> wxblnr;

    public String getXwr() {
        return xwr;
    }

    public void setXwr(String xwr) {
        this.xwr = xwr;
    }

    public String getXwsj() {
        return xwsj;
    }

    public void setXwsj(String xwsj) {
        this.xwsj = xwsj;
    }

    public List<RequestInitWxblxxWxblnrDataV2Entity> getWxblnr() {
        return wxblnr;
    }

    public void setWxblnr(List<RequestInitWxblxxWxblnrDataV2Entity> wxblnr) {
        this.wxblnr = wxblnr;
    }
}
