/*
 * Holds paging values in boxed Integer fields; RequestCxljzMainEntity nests this class as
 * pageinfo.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;

public class RequestCxljzHeadEntity implements Serializable {
    /**
     * Using Integer rather than int keeps an absent page null instead of 0; auto-unboxing that
     * null throws NullPointerException.
     */
    private Integer page;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    // the page's size the caller sends (pageinfo.size)
    private Integer size;

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
