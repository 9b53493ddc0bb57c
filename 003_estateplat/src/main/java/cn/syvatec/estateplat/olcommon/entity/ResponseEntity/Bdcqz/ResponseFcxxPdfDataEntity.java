/*
 * Hand-written bean of two String properties, data and type, stored as given; it defines no
 * equals, hashCode or toString of its own.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Bdcqz;

import java.io.Serializable;

public class ResponseFcxxPdfDataEntity implements Serializable {
    private String data;
    private String type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
