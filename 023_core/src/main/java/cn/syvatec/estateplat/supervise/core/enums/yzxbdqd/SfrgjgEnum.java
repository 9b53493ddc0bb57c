/*
 * Records four states of the check on whether regulation was circumvented, from pending ("0"),
 * through the two outcomes, to a failed local query ("3"). Each state has a Chinese label, and a
 * static lookup maps a code to its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: SfrgjgEnum.java
 * @description: 是否绕过监管的检查结果
 */
public enum SfrgjgEnum implements IError {

    UN_COMPARISON("0", "待检查"),
    CIRCUMVENT_REGULATION("1", "饶过监管"),
    UN_CIRCUMVENT_REGULATION("2", "未饶过监管"),
    QUERY_ERROR("3", "查询地方异常");

    private String code;

    private String msg;

    /**
     * getMsg("3") returns "查询地方异常"; codes outside "0" to "3" return null.
     */
    public static String getMsg(String code) {
        for (SfrgjgEnum item : SfrgjgEnum.values()) {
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

    private SfrgjgEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
