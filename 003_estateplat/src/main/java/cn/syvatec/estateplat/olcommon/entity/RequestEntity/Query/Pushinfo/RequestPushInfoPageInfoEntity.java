/*
 * Holds page number and page size as strings behind plain accessors. A caller must parse them,
 * e.g. Integer.parseInt("2") for page 2, and nothing here rejects empty or non-numeric text.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.Pushinfo;

import java.io.Serializable;

public class RequestPushInfoPageInfoEntity implements Serializable {
    private String pageNumber;
    private String pageSize;

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
