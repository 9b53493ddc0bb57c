/*
 * Gives the three response states of a registration query as the codes "0", "1" and "2". The label
 * for "2" reports success with more than 100 rights. A static lookup resolves a code to its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: ShjgBdcdjxxRespEnum.java
 * @description: 不动产登记信息查询响应状态
 */
public enum ShjgBdcdjxxRespEnum implements IError {
    SUCCESS("0", "查询成功"),
    FAIL("1", "查询失败"),
    SUCCESS_OVER("2", "查询成功，权利数超过100");

    private String code;

    private String msg;

    /**
     * Returns null for any code other than the three, so callers must handle a missing label.
     */
    public static String getMsg(String code) {
        for (ShjgBdcdjxxRespEnum item : ShjgBdcdjxxRespEnum.values()) {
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

    private ShjgBdcdjxxRespEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
