/*
 * One constant, TRUE, whose code from getCode is the lowercase string "true".
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.enums;

/** A switch setting's on value. */
public enum StrueEnum {
    TRUE("true");

    private final String code;

    StrueEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
