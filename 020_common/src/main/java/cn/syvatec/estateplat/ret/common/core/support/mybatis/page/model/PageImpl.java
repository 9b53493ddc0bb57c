/*
 * Holds one page of query results. Each constructor copies the rows, stores the record count and
 * page size, and works out the page count once. Status is always 200. The first constructor takes
 * a 1-based page number. The second takes a Spring Data Pageable and shifts its 0-based number to
 * 1-based. getItemSize is left out of fastjson output.
 */
package cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.data.domain.Pageable;

public class PageImpl<T> implements Page<T>, Serializable {
    //当前页面的内容
    private final List<T> rows = new ArrayList<T>();
    //总页面数
    private final int total;
    //总记录数
    private final int records;
    //当前处于第几页
    private final int page;
    //当前页面的页面大小
    private final int pageSize;

    private final int status;

    /**
     * 根据传递过来的参数进行计算
     *
     * @param content  页面的内容
     * @param page     第几页 从1开始
     * @param total    总记录数
     * @param pageSize 页面大小
     */
    public PageImpl(Collection<? extends T> content, int page, int total, int pageSize) {
        // The rows are copied into this object's own list, so later adding to or removing from the
        // passed collection doesn't change this page; a null content throws.
        this.rows.addAll(content);
        this.records = total;
        this.page = page;
        this.pageSize = pageSize;
        // Rounds up: 25 records at 10 per page give 25/10 + 1 = 3 pages. An empty page reports 1
        // page. A page size of 0 with rows throws ArithmeticException.
        if (CollectionUtils.isNotEmpty(content)) {
            if (total % pageSize == 0) {
                this.total = total / pageSize;
            } else {
                this.total = total / pageSize + 1;
            }
        } else {
            this.total = 1;
        }

        this.status = 200;
    }

    /**
     * 根据传递过来的参数进行计算
     *
     * @param content  页面的内容
     * @param total    总记录数
     * @param pageable 分页请求参数 页码从0开始
     */
    public PageImpl(Collection<? extends T> content, int total, Pageable pageable) {
        this.rows.addAll(content);
        this.records = total;
        // Pageable numbers pages from 0, so page 0 is stored as page 1.
        this.page = pageable.getPageNumber() + 1;
        this.pageSize = pageable.getPageSize();
        // 每页显示条数为负数时总页数为0
        if (pageable.getPageSize() < 0) {
            this.total = 0;
        } else {
            // 不能整除时多出一页
            int s = total / pageable.getPageSize();
            this.total = total % pageable.getPageSize() == 0 ? s + 0 : s + 1;
        }
        this.status = 200;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public int getRecords() {
        return records;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    @JSONField(serialize = false)
    public int getItemSize() {
        return getRows().size();
    }

    @Override
    public List<T> getRows() {
        return rows;
    }

    @Override
    public T getRow(int index) {
        return this.rows.get(index);
    }

    @Override
    public int getStatus() {
        return status;
    }
}
