/*
 * Two entries keyed by letter codes "SX" and "KJ", each paired with a label retrievable through
 * getMcByDm.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum WtlbEnum {
    WTLB_SX("SX", "属性"),
    WTLB_KJ("KJ", "空间"),
    ;


    private String dm;
    private String mc;

    /**
     * The match is case-sensitive, so "sx" returns null; only the exact uppercase code yields its
     * label.
     */
    public static String getMcByDm(String dm) {
        for (WtlbEnum value : values()) {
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

    WtlbEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
