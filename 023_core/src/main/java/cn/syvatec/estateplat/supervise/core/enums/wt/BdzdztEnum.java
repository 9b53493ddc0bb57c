/*
 * Fixed set of status entries, each pairing a string code with a label; getMcByDm turns a stored
 * code back into its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum BdzdztEnum {
    YX("0", "有效"),
    YSB("2", "已上报"),
    YXZ("3", "已销账"),
    WX("4", "无效");


    private String dm;
    private String mc;

    /**
     * Exact-match scan: "3" yields 已销账, while "1", null or any other unlisted code returns null.
     */
    public static String getMcByDm(String dm) {
        for (BdzdztEnum value : values()) {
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

    BdzdztEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
