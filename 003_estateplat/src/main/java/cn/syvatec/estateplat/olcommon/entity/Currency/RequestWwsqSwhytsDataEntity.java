/*
 * Body holding a list of RequestInitFjxxDataEntity items plus two strings, wszt and ywh, with
 * plain accessors and no checks.
 */
package cn.syvatec.estateplat.olcommon.entity.Currency;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import java.io.Serializable;

public class RequestWwsqSwhytsDataEntity implements Serializable {
    private List<RequestInitFjxxDataEntity> fjxx;
    private String wszt;
    private String ywh;

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getFjxx. A null
     * list stays null.
     */
    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }
}
