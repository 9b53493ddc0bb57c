/*
 * Holds pageNumber and pageSize as Strings; nothing here parses them or checks their range, so
 * values such as "0", "-1" or "abc" are kept as given.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class RequestPageInfoEntity implements Serializable {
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
