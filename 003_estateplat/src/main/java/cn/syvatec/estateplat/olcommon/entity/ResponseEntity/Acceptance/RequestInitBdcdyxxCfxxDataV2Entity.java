package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestInitBdcdyxxCfxxDataV2Entity implements Serializable {
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> fjxx;

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
}
