package cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model;

import java.util.List;

/**
 * One page of results plus the figures a client needs to draw paging; getTotal is pages,
 * getRecords is rows.
 */
public interface Page<T> {
    /**
     * @return 总页数
     */
    int getTotal();

    /**
     * @return 总记录数
     */
    int getRecords();

    /**
     * @return 当前页面，从1开始
     */
    int getPage();

    /**
     * @return 页面大小
     */
    int getPageSize();

    /**
     * @return 当前页面大小
     */
    int getItemSize();

    /**
     * @return 当前页面的内容
     */
    List<T> getRows();

    /**
     * Index is within the current page, from 0 to getItemSize() minus 1.
     */
    T getRow(int index);

    /**
     * 返回响应的代码 客户端的包装统一化返回格式
     */
    int getStatus();
}
