/*
 * Classifies an administrative division code by its trailing zeros as province, city or county
 * level, returning that level's code.
 */
package cn.syvatec.estateplat.supervise.core.utils.xzq;

import cn.syvatec.estateplat.supervise.core.enums.xzqh.XzqhjbEnum;

import org.apache.commons.lang3.StringUtils;

public class XzqhUtil {

    /**
    * @description 根据行政区划代码判断行政区划级别
    * @param xzqhdm
    * @return java.lang.String
    */

    public static String judgeXzqhjb(String xzqhdm) {
        String xzqhjb = "";
        if(StringUtils.isEmpty(xzqhdm)){
            return xzqhjb;
        }
        // Test 0000 before 00, since any code ending 0000 also ends 00: 110000 is province, 110100
        // city, 110101 county.
        if (StringUtils.endsWith(xzqhdm, "0000")) {
            xzqhjb = XzqhjbEnum.XZQHJB_PROVINCE.getDm();
        } else if (StringUtils.endsWith(xzqhdm, "00")) {
            xzqhjb = XzqhjbEnum.XZQHJB_CITY.getDm();
        } else {
            xzqhjb = XzqhjbEnum.XZQHJB_COUNTY.getDm();
        }
        return xzqhjb;
    }
}
