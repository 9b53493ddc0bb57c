/*
 * Carries two lists, jtcy of ResponseJtcyxxDataEntity and poxx of ResponseJtcyPoxxDataEntity, with
 * hand-written accessors. The setters store the caller's list itself, so later changes to that
 * list show through here.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.List;

import java.io.Serializable;

public class ResponseJtcyxxAndPoxxDataEntity implements Serializable {
    private List<ResponseJtcyxxDataEntity> jtcy;

    public List<ResponseJtcyxxDataEntity> getJtcy() {
        return jtcy;
    }

    public void setJtcy(List<ResponseJtcyxxDataEntity> jtcy) {
        this.jtcy = jtcy;
    }
    private List<ResponseJtcyPoxxDataEntity> poxx;

    public List<ResponseJtcyPoxxDataEntity> getPoxx() {
        return poxx;
    }

    public void setPoxx(List<ResponseJtcyPoxxDataEntity> poxx) {
        this.poxx = poxx;
    }
}
