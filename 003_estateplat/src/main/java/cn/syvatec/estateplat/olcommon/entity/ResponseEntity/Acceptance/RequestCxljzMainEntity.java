/*
 * Nests paging values under pageinfo and query criteria under ywcs, so a bean-mapped JSON body has
 * the form {pageinfo:{page,size},ywcs:{...}}. Both fields start null.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestCxljzMainEntity implements Serializable {
    private RequestCxljzHeadEntity pageinfo;

    public RequestCxljzHeadEntity getPageinfo() {
        return pageinfo;
    }

    public void setPageinfo(RequestCxljzHeadEntity pageinfo) {
        this.pageinfo = pageinfo;
    }
    private RequestCxljzDataEntity ywcs;

    public RequestCxljzDataEntity getYwcs() {
        return ywcs;
    }

    public void setYwcs(RequestCxljzDataEntity ywcs) {
        this.ywcs = ywcs;
    }
}
