/*
 * Joins one RequestFwxxTzDataEntity with one RequestPageInfoEntity. Both start null, and the
 * setters store the given objects by reference, so a caller that changes either object afterwards
 * also changes this entity.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class RequestFwxxTzEntity implements Serializable {
    private RequestFwxxTzDataEntity data;
    private RequestPageInfoEntity pageInfo;

    public RequestFwxxTzDataEntity getData() {
        return data;
    }

    public void setData(RequestFwxxTzDataEntity data) {
        this.data = data;
    }

    public RequestPageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(RequestPageInfoEntity pageInfo) {
        this.pageInfo = pageInfo;
    }
}
