package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

/**
 * One page of a paged query as the /api/v2 services answer it: the count of all rows, the page asked for, its size
 * and this page's rows.
 */
@Data
public class ResultPageModel<T> implements Serializable {

    private Integer totalNum;
    private Integer page;
    private Integer pageSize;
    private List<T> rows;

    public ResultPageModel() {
    }

    public ResultPageModel(int totalNum, int page, int pageSize, List<T> rows) {
        this.totalNum = totalNum;
        this.page = page;
        this.pageSize = pageSize;
        this.rows = rows;
    }

    /** The counts of the page (none when it is null), with the rows given. */
    public ResultPageModel(Page<?> page, List<T> rows) {
        this(page != null ? page.getRecords() : 0, page != null ? page.getPage() : 0, page != null ? page.getPageSize() : 0, rows);
    }

    public ResultPageModel(Page<T> page) {
        this(page, page != null ? page.getRows() : new ArrayList<T>());
    }

}
