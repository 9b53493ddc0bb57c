/*
 * Five states coded "0", "1", "2", "3" and "9", each paired with a label that getMcByDm returns
 * for a matching code.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum QsztEnum {
    QSZT_LS("0", "临时"),
    QSZT_XS("1", "现势"),
    QSZT_ZX("2", "历史"),
    QSZT_ZZ("3", "终止"),
    /**
     * Code "9" does not follow "3", so getMcByDm with "4" through "8" returns null.
     */
    QSZT_SC("9", "删除");

    private String dm;
    private String mc;

    public static String getMcByDm(String dm) {
        for (QsztEnum value : values()) {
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

    QsztEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
