/*
 * Two outcomes coded "0" and "1", each with a label; getMcByDm maps a code back to its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum JyztEnum {
    JYZT_SB("0", "校验不通过"),
    JYZT_CG("1", "校验通过");

    private String dm;
    private String mc;

    /**
     * Returns the label of the first entry whose code equals dm exactly; any other input,
     * including null or empty, yields null.
     */
    public static String getMcByDm(String dm) {
        for (JyztEnum value : values()) {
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

    JyztEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
