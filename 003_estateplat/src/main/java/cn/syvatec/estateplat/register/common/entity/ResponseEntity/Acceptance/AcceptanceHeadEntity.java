package cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class AcceptanceHeadEntity implements Serializable {

    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
