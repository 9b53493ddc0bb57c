/*
 * Lists three comparison outcomes under the string codes "0", "1" and "2", and adds a static
 * lookup from code to Chinese label. As an IError, each constant exposes its code through getCode
 * and its label through getMsg.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: BdjgEnum.java
 * @description: 比对结果
 */
public enum BdjgEnum implements IError {

    UN_COMPARISON("0", "未比对"),
    COMPARISON_PASS("1", "比对通过"),
    COMPARISON_FAIL("2", "比对不通过");

    private String code;

    private String msg;

    /**
     * Returns null for any code outside "0" to "2", including null.
     */
    public static String getMsg(String code) {
        for (BdjgEnum item : BdjgEnum.values()) {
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

    private BdjgEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
