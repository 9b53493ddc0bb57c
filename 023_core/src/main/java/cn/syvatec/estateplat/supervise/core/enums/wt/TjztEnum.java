/*
 * Two-state flag coded "0" and "1", each with a label returned by getMcByDm on an exact code
 * match.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum TjztEnum {

    TJZT_WTJ("0", "未提交"),
    TJZT_YTJ("1", "已提交");

    private String dm;
    private String mc;

    /**
     * One pass over both entries; an unmatched or null code returns null, so a missing label
     * reaches the caller as null.
     */
    public static String getMcByDm(String dm) {
        for (TjztEnum value : values()) {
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

    TjztEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
