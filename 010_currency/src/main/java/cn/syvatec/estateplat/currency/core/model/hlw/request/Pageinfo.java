/*
 * Holds two Integer wrappers that stay null when no page is given; reading either into an int
 * without a null test throws NullPointerException.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.request;

/**
 * The page asked for by an internet-side query.
 */
public class Pageinfo {
    private Integer pageNumber;
    private Integer pageSize;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
