/*
 * Five categories coded "1" to "4" plus "99", each paired with a label; getMcByDm resolves a
 * stored code to its label.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

/**
 * 问题分类
 */
public enum WtflEnum {

    WTFL_SJZHCW("1", "数据整合错误"),
    WTFL_BWZZCW("2", "报文组装错误"),
    WTFL_DJYWCW("3", "登记业务错误"),
    WTFL_SJLJCW("4", "数据漏交错误"),
    WTFL_QTWT("99", "其他问题");

    private String dm;
    private String mc;

    /**
     * For example "99" yields 其他问题, while "5" or null returns null because no entry holds those
     * codes.
     */
    public static String getMcByDm(String dm) {
        for (WtflEnum value : values()) {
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

    WtflEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }

}
