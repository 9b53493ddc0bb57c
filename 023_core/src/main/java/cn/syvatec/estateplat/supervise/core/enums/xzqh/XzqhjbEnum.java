/*
 * Administrative-division levels that pair a level code with its Chinese name ("1" province, "2"
 * city, "3" county), plus a reverse lookup from code to name.
 */
package cn.syvatec.estateplat.supervise.core.enums.xzqh;

import org.apache.commons.lang3.StringUtils;

public enum XzqhjbEnum {
    /**
     * 省
     */
    XZQHJB_PROVINCE("1","省"),
    /**
     * 市
     */
    XZQHJB_CITY("2","市"),
    /**
     * 县
     */
    XZQHJB_COUNTY("3","县");

    private String dm;
    private String mc;

    /**
     * 根据行政区划级别代码获取行政区划级别名称
     * @param dm 行政区划级别代码
     * @return 行政区划级别名称
     */
    public static String getMcByDm(String dm){
        for (XzqhjbEnum value : XzqhjbEnum.values()) {
            // StringUtils.equals is null-safe, so a null or unknown code such as "4" matches no
            // constant and falls through to the null return.
            if (StringUtils.equals(dm,value.getDm())) {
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

    XzqhjbEnum(String dm, String mc) {
        this.dm = dm;
        this.mc = mc;
    }
}
