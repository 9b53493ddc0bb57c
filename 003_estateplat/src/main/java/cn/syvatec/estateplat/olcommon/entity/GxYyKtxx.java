/*
 * Hand-written bean holding an id, two Dates cxkssj and cxjssj, three strings, two more Dates crsj
 * and xgsj, a ResponseKtxx reference and a path string. It overrides neither equals nor hashCode,
 * so instances compare by identity, and a map lookup with an equal-looking copy fails. It declares
 * no serialVersionUID, so the JVM derives one from the class shape, and adding a field breaks
 * reading forms serialized earlier.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.util.Date;
import java.io.Serializable;

public class GxYyKtxx implements Serializable {
    private String id;
    private Date cxkssj;
    private Date cxjssj;
    private String cxrc;
    private String cxjg;
    private String cxyhid;
    private Date crsj;
    private Date xgsj;
    /**
     * Stored by reference, since setResponseKtxx does not copy its argument.
     */
    private ResponseKtxx responseKtxx;
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored Date itself, so mutating it changes this entity.
     */
    public Date getCxkssj() {
        return cxkssj;
    }

    public void setCxkssj(Date cxkssj) {
        this.cxkssj = cxkssj;
    }

    public Date getCxjssj() {
        return cxjssj;
    }

    public void setCxjssj(Date cxjssj) {
        this.cxjssj = cxjssj;
    }

    public String getCxrc() {
        return cxrc;
    }

    public void setCxrc(String cxrc) {
        this.cxrc = cxrc;
    }

    public String getCxjg() {
        return cxjg;
    }

    public void setCxjg(String cxjg) {
        this.cxjg = cxjg;
    }

    public String getCxyhid() {
        return cxyhid;
    }

    public void setCxyhid(String cxyhid) {
        this.cxyhid = cxyhid;
    }

    public Date getCrsj() {
        return crsj;
    }

    public void setCrsj(Date crsj) {
        this.crsj = crsj;
    }

    public Date getXgsj() {
        return xgsj;
    }

    public void setXgsj(Date xgsj) {
        this.xgsj = xgsj;
    }

    public ResponseKtxx getResponseKtxx() {
        return responseKtxx;
    }

    public void setResponseKtxx(ResponseKtxx responseKtxx) {
        this.responseKtxx = responseKtxx;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
