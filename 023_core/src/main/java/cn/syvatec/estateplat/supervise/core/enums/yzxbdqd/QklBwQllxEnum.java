/*
 * Pairs seven uppercase string codes with Chinese labels for kinds of rights and registrations. A
 * static reverse lookup turns a code back into its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: QklBwQllxEnum.java
 * @description: 权利类型
 */
public enum QklBwQllxEnum implements IError {

    QLR("ZTT_GY_QLR", "权利人"),
    FDCQ("QLT_FW_FDCQ_YZ", "房地产权"),
    JSYDSYQ("QLF_QL_JSYDSYQ", "建设用地使用权"),
    YGDJ("QLF_QL_YGDJ", "预告登记"),
    DYAQ("QLF_QL_DYAQ", "抵押登记"),
    CFDJ("QLF_QL_CFDJ", "查封登记"),
    YYDJ("QLF_QL_YYDJ", "异议登记");

    private String code;

    private String msg;

    /**
     * Compares case-sensitively with equals, so getMsg("QLF_QL_DYAQ") returns "抵押登记". A lowercase
     * or unknown code returns null.
     */
    public static String getMsg(String code) {
        for (QklBwQllxEnum item : QklBwQllxEnum.values()) {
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

    private QklBwQllxEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
