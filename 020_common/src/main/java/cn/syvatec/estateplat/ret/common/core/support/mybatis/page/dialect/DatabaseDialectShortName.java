/*
 * Short names for the kinds of database that the paging dialects target.
 */
package cn.syvatec.estateplat.ret.common.core.support.mybatis.page.dialect;

public enum DatabaseDialectShortName {
    MYSQL,
    ORACLE,
    SQLSERVER,
    ORACLEORDER
}
