/*
 * Seven entries coded "0" through "6" in declaration order, each paired with a label; getMcByDm
 * converts a stored code into that label.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum WtqdlxEnum {
    WTQDLX_QLXXCW("0", "权利信息错误"),
    WTQDLX_DYZTCW("1", "抵押状态错误"),
    WTQDLX_CFZTCW("2", "查封状态错误"),
    WTQDLX_YYZTCW("3", "异议状态错误"),
    WTQDLX_CXBDSJ("4", "查询不到数据"),
    WTQDLX_YGZTCW("5", "预告状态错误"),
    WTQDLX_YDYZTCW("6", "预抵押状态错误");

    private String dm;
    private String mc;

    /**
     * Scans the seven entries at most once; for example "5" yields 预告状态错误, while "7", empty or
     * null returns null.
     */
    public static String getMcByDm(String dm) {
        for (WtqdlxEnum value : values()) {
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

    WtqdlxEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
