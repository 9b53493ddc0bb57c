/*
 * Three string fields, styleCode, format and ownerId, each declared just above its hand-written
 * getter and setter. The accessors store and return the value unchanged and add no checks, so
 * every field stays null until it is set.
 */
package cn.syvatec.estateplat.olcommon.entity.etl.Resquest.Response;

import java.io.Serializable;

public class ResponseDzzzXz implements Serializable {
    private String styleCode;

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }
    private String format;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
