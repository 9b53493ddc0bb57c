/*
 * Two-entry status set pairing codes "0" and "1" with labels; getMcByDm finds a label by scanning
 * values() in declaration order.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum BlztEnum {
    BLZT_SB("0", "补录失败"),
    BLZT_CG("1", "补录成功"),;


    private String dm;
    private String mc;

    /**
     * StringUtils.equals is null-safe, so a null code matches nothing and returns null rather than
     * throwing.
     */
    public static String getMcByDm(String dm) {
        for (BlztEnum value : values()) {
            if (StringUtils.equals(dm, value.getDm())) {
                return value.getMc();
            }
        }
        return null;
    }

    public String getDm() {
        return dm;
    }

    public String getMc() {
        return mc;
    }

    BlztEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
