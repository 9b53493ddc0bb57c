/*
 * Pairs a string code with a ResponseTzTdcxDataEntity through hand-written accessors. That data
 * type declares no fields, so data carries nothing beyond being null or present.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzTdcxEntity implements Serializable {
    private String code;
    private cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxDataEntity data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxDataEntity getData() {
        return data;
    }

    public void setData(cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzTdcxDataEntity data) {
        this.data = data;
    }
}
