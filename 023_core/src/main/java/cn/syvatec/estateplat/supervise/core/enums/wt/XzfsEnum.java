/*
 * Three entries coded "0", "1" and "2", each paired with a label that getMcByDm returns for an
 * exact code match.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum XzfsEnum {

    XZFS_JKXZ("0", "接口销帐"),
    XZFS_DSLXXZ("1", "定时轮巡销帐"),
    XZFS_TZSDXZ("2", "台账/手动销帐");


    private String dm;
    private String mc;

    /**
     * For "2" the result is 台账/手动销帐; any code outside "0" to "2", including null, returns null.
     */
    public static String getMcByDm(String dm) {
        for (XzfsEnum value : values()) {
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

    XzfsEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
