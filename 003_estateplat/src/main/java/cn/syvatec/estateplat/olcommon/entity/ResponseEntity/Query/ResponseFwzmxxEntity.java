/*
 * Hand-written bean of a queryId String, a cxbh String and a zfxx list of ResponseFwzmxxZfxxEntity
 * items, with each field declared beside its accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;

public class ResponseFwzmxxEntity implements Serializable {

    private String queryId;

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    private java.util.List<ResponseFwzmxxZfxxEntity> zfxx;

    /**
     * Returns the stored list itself, so changes made to it show in this bean.
     */
    public java.util.List<ResponseFwzmxxZfxxEntity> getZfxx() {
        return zfxx;
    }

    public void setZfxx(java.util.List<ResponseFwzmxxZfxxEntity> zfxx) {
        this.zfxx = zfxx;
    }

    private String cxbh;

    public String getCxbh() {
        return cxbh;
    }

    public void setCxbh(String cxbh) {
        this.cxbh = cxbh;
    }
}
