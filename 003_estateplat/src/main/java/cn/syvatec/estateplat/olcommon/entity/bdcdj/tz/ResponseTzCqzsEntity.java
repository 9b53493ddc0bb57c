/*
 * Wraps a code String and a list of ResponseTzCqzsDataEntity records, with the list type written
 * as a fully qualified java.util.List. getData returns the stored list itself, so callers share
 * it, and the list is null until setData runs.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzCqzsEntity implements Serializable {
    private String code;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public java.util.List<cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity> getData() {
        return data;
    }

    public void setData(java.util.List<cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity> data) {
        this.data = data;
    }
}
