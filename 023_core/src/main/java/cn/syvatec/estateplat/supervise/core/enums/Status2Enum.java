/*
 * Maps the stored flag codes "0" and "1" to their display text; getMsg(code) scans both constants
 * and returns null when the code is null or not recognized.
 */
package cn.syvatec.estateplat.supervise.core.enums;

/**
 * 0-否，1-是
 */
public enum Status2Enum {
    FALSE("0","否"), TRUE("1","是");

    private String code;
    private String msg;

    public static String getMsg(String code) {
        for (Status2Enum xq : Status2Enum.values()) {
            if (xq.code.equals(code)) {
                return xq.getMsg();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    Status2Enum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
