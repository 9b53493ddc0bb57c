/*
 * Names two data sources by the codes "1" and "2". A static lookup walks values() to turn a code
 * into its Chinese label.
 */
package cn.syvatec.estateplat.supervise.core.enums.yzxbdqd;

import cn.syvatec.estateplat.supervise.core.exception.IError;

/**
 * @className: BdsjlyEnum.java
 * @description: 数据来源
 */
public enum BdsjlyEnum implements IError {
    SJGLFW("1", "数据管理服务"),
    QKLSLFW("2", "区块链上链服务");

    private String code;

    private String msg;

    /**
     * Matching uses exact string equality, so " 1" or a null code returns null instead of a label.
     */
    public static String getMsg(String code) {
        for (BdsjlyEnum item : BdsjlyEnum.values()) {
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

    private BdsjlyEnum(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
