/*
 * Defines six constants, each with a numeric string code ("1" to "6"), a lowercase key and a
 * Chinese label. Static lookups turn a code into its label or its key. Because it implements
 * IError, any constant can be passed to the exception constructors that take an IError.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: BdQllxEnum.java
 * @description: 权利类型：1-6 表示不同的权利类型，比如房地权利、土地权利、预告权利等
 */
public enum BdQllxEnum implements IError {

    FDQL("1", "fdql", "房地权利"),
    TDQL("2", "tdql", "土地权利"),
    YGQL("3", "ygql", "预告权利"),
    CFQL("4", "cfql", "查封权利"),
    DYQL("5", "dyql", "抵押权利"),
    DYYGQL("6", "dyygql", "抵押预告权利");

    private String code;

    private String name;

    private String msg;

    /**
     * This static overload of getMsg() walks values() in declaration order and compares codes with
     * equals. An unknown or null code therefore returns null, and getMsg("5") yields "抵押权利".
     */
    public static String getMsg(String code) {
        for (BdQllxEnum item : BdQllxEnum.values()) {
            if (item.code.equals(code)) {
                return item.getMsg();
            }
        }
        return null;
    }

    /**
     * Follows the same scan as getMsg but returns the lowercase key; for example, "6" gives
     * "dyygql".
     */
    public static String getName(String code) {
        for (BdQllxEnum item : BdQllxEnum.values()) {
            if (item.code.equals(code)) {
                return item.getName();
            }
        }
        return null;
    }

    @Override
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    private BdQllxEnum(String code, String name, String msg) {
        this.code = code;
        this.name = name;
        this.msg = msg;
    }
}
