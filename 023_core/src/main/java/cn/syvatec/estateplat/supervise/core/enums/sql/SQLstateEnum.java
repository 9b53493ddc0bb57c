/*
 * Maps database SQLSTATE codes to user-facing messages. findBySqlState finds the value for a code,
 * and excptionMessage returns that value's text.
 */
package cn.syvatec.estateplat.supervise.core.enums.sql;

/**
 * 数据库SQL state 与异常提示
 */
public enum SQLstateEnum {

    INTEGRITY_CONSTRAINT_VIOLATION("23000", "数据重复或违反约束"),
    STRING_DATA_RIGHT_TRUNCATION("22001", "数据长度超出字段限制"),
    NUMERIC_VALUE_OUT_OF_RANGE("22003", "数值超出字段范围"),
    SYNTAX_ERROR_OR_ACCESS_RULE_VIOLATION("42000", "SQL语法错误或无权限"),
    TABLE_NOT_FOUND("42S02", "数据表不存在"),
    COLUMN_NOT_FOUND("42S22", "数据字段不存在"),
    COMMUNICATION_LINK_FAILURE("08S01", "数据库连接异常");

    private String sqlState;
    private String message;

    SQLstateEnum(String sqlState, String message) {
        this.sqlState = sqlState;
        this.message = message;
    }

    /**
     * Scans the seven values in order. For example, 42S02 yields TABLE_NOT_FOUND, while 42S01 or
     * null yields null, so callers must handle null.
     */
    public static SQLstateEnum findBySqlState(String sqlState) {
        for (SQLstateEnum value : values()) {
            if (value.sqlState.equals(sqlState)) {
                return value;
            }
        }
        return null;
    }

    public String excptionMessage() {
        return message;
    }
}
