/*
 * Pairs the two boolean values with their lowercase text forms, which isCode and getMsg return
 * unchanged.
 */
package cn.syvatec.estateplat.supervise.core.enums;

public enum BoolenEnum {
    TRUE(true,"true"),
    FALSE(false,"false");
    private boolean code;
    private String msg;

    public boolean isCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    BoolenEnum(boolean code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
