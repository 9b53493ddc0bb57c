/*
 * Four statuses coded "0" through "3", each holding a label that getMcByDm returns for a matching
 * code.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum ClztEnum {

    CLZT_DCL("0", "待处理"),
    CLZT_CLZ("1", "处理中"),
    CLZT_YSB("2", "已上报"),
    CLZT_YXZ("3", "已销帐");

    private String dm;
    private String mc;

    /**
     * Compares whole strings with no trimming or padding, so "2" gives 已上报 but " 2" or "02"
     * returns null.
     */
    public static String getMcByDm(String dm) {
        for (ClztEnum value : values()) {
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

    ClztEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
