/*
 * Plain holder for a returncode string, a msg string and three int paging values; it does no
 * checking or computation.
 */
package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

/**
 * 接口应答头: 返回码与分页
 */
public class ResponseHeadEntity implements Serializable {
    private String returncode;
    private String msg;
    /**
     * These are primitive ints, so page, total and pageSize read 0 when never set, and that cannot
     * be told apart from a real 0.
     */
    private int page;
    private int total;
    private int pageSize;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
