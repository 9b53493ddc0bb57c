package cn.syvatec.estateplat.ret.common.model.page;

import java.util.List;

/**
 * A whole list and the page of it that a grid asks for (page from 1, rows a page).
 */
public class PageModel<T> {

    private final int page;

    private final int rows;

    private final List<T> list;

    public PageModel(int page, int rows, List<T> list) {
        this.page = page;
        this.rows = rows;
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    public List<T> getList() {
        return list;
    }
}
