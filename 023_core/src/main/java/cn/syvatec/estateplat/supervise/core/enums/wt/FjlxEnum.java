/*
 * Two entries, coded "1" and "99", each pairing its code with a label that getMcByDm returns.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum FjlxEnum {

    FJLX_BLQD("1", "补录清单"),
    FJLX_QT("99", "其它附件");

    private String dm;
    private String mc;

    /**
     * Codes are not consecutive: "99" resolves to 其它附件, whereas "2" through "98" return null.
     */
    public static String getMcByDm(String dm) {
        for (FjlxEnum value : values()) {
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

    FjlxEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }

}
