/*
 * Encodes three query outcomes (error, no data and data found) as the codes "0", "1" and "2" with
 * Chinese labels. A static lookup maps a code back to its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: QxCxjgEnum
 * @description: 查询结果
 */
public enum QxCxjgEnum implements IError {

    QUERY_ERROR("0", "查询异常"),
    NO_DATA("1", "查无数据"),
    HAVE_DATA("2", "查有数据");

    private String code;

    private String msg;

    /**
     * Walks the constants in order; a code with no match, including null, yields null.
     */
    public static String getMsg(String code) {
        for (QxCxjgEnum item : QxCxjgEnum.values()) {
            if (item.code.equals(code)) {
                return item.getMsg();
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    private QxCxjgEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
