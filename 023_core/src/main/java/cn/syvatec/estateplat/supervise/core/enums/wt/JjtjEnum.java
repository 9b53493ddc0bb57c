/*
 * Four entries coded "1" to "4" whose labels are full instruction sentences rather than short
 * names; getMcByDm resolves a code to that sentence.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum JjtjEnum {
    JJTJ_GZDJ("1", "发起更正登记业务并上报更正登记报文"),
    JJTJ_GXBW("2", "整改并上报更新报文"),
    JJTJ_TXQKSM("3", "填写情况说明"),
    JJTJ_BLBW("4", "上传补录清单并上报报文：增量漏交的按日常报文方式上报；存量漏交的按补录报文方式上报。"),
    /**
     * The lone semicolon ends the constant list; the comma before it is legal, so entries can be
     * appended without editing the previous line.
     */
    ;


    private String dm;
    private String mc;

    public static String getMcByDm(String dm) {
        for (JjtjEnum value : values()) {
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

    JjtjEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
