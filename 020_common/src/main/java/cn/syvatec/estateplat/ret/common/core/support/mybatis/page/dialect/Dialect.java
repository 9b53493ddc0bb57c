/*
 * Base for paging dialects: subclasses rewrite SQL to fetch one page, and the count query wraps
 * the SQL as a subquery.
 */
package cn.syvatec.estateplat.ret.common.core.support.mybatis.page.dialect;

/**
 * 实现功能:获取分页相关方法
 */
public abstract class Dialect {
    public abstract boolean supportsLimit();

    public abstract String getLimitString(String sql, int offset, int limit);

    public String getCountString(String sql) {
        return "select count(1) from (" + sql + ") tmp_count";
    }
}
