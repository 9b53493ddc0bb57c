/*
 * Pairs the strings xmid and yysx with the same kind of qlrxx and fjxx lists the Tdsyqxx entity
 * carries. Its setters store references and its getters return them unchanged, and with no equals
 * override comparison is by identity.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;
import java.io.Serializable;

public class RequestInitBdcdyxxYiyixxDataV2Entity implements Serializable {
    private String xmid;
    private String yysx;
    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;
    private List<RequestInitFjxxDataEntity> fjxx;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getYysx() {
        return yysx;
    }

    public void setYysx(String yysx) {
        this.yysx = yysx;
    }

    public List<RequestInitBdcdyxxQlrDataV2Entity> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
}
