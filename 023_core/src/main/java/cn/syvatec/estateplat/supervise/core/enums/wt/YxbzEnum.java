/*
 * Three entries coded "0", "1" and "2", each paired with a label; getMcByDm resolves a code to its
 * label.
 */
package cn.syvatec.estateplat.supervise.core.enums.wt;

import org.apache.commons.lang3.StringUtils;

public enum YxbzEnum {

    YXBZ_YX("0", "有效"),
    YXBZ_WX("1", "无效"),
    YXBZ_SC("2", "删除");

    private String dm;
    private String mc;

    /**
     * StringUtils.equals tolerates null input, which simply returns null, as does any unlisted
     * code such as "3".
     */
    public static String getMcByDm(String dm) {
        for (YxbzEnum value : values()) {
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

    YxbzEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
