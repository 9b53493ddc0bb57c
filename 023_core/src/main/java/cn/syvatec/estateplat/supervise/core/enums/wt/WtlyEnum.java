/*
 * Nine entries with three-digit string codes from 101 to 402, each paired with a label that
 * getMcByDm returns for a matching code.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum WtlyEnum {
    WTLY_YSS("101", "粤省事"),
    WTLY_YST("102", "粤商通"),
    WTLY_ZWFWWBDCZT("103", "政务服务网"),
    WTLY_YH("201", "银行"),
    WTLY_FY("202", "法院"),
    WTLY_SJJG("301", "抽检"),
    WTLY_KJTXZJ("302", "空间图形质检"),
    WTLY_XXCXJC("401", "信息查询纠错"),
    WTLY_BLSJ("402", "补录数据");

    private String dm;
    private String mc;

    /**
     * Codes are strings, so a numeric value must be converted to text first; "103" gives 政务服务网,
     * while "104" returns null.
     */
    public static String getMcByDm(String dm) {
        for (WtlyEnum value : values()) {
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

    WtlyEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
