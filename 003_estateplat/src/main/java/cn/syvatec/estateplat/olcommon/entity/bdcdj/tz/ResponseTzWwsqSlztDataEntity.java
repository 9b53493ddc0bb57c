package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzWwsqSlztDataEntity implements Serializable {
    private String sqjzt;

    public String getSqjzt() {
        return sqjzt;
    }

    public void setSqjzt(String sqjzt) {
        this.sqjzt = sqjzt;
    }
}
