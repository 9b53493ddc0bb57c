/*
 * Wraps a string code and a list of ResponseTzDjzlDataEntity items. The class never creates the
 * list, so data stays null until setData is called.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzDjzlEntity implements Serializable {
    private String code;
    private java.util.List<ResponseTzDjzlDataEntity> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public java.util.List<ResponseTzDjzlDataEntity> getData() {
        return data;
    }

    public void setData(java.util.List<ResponseTzDjzlDataEntity> data) {
        this.data = data;
    }
}
