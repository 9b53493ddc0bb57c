package cn.syvatec.estateplat.core.support.mybatis.page.dialect;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.dialect.Dialect;

/**
 * MySQL/MariaDB paging (also in MariaDB's Oracle mode): "limit n offset m" after the query.
 */
public class MySQLDialect extends Dialect {

    @Override
    public boolean supportsLimit() {
        return true;
    }

    @Override
    public String getLimitString(String sql, int offset, int limit) {
        return sql + " limit " + limit + " offset " + offset;
    }
}
