package cn.syvatec.estateplat.utils;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.session.SqlSession;

/**
 * The SQL text of a MyBatis statement for its parameter (for the log).
 */
public final class GtisDBSqlHelper {

    private GtisDBSqlHelper() {
    }

    public static String getNamespaceSql(SqlSession session, String statementId, Object parameter) {
        BoundSql boundSql = session.getConfiguration().getMappedStatement(statementId).getBoundSql(parameter);
        return boundSql.getSql();
    }
}
