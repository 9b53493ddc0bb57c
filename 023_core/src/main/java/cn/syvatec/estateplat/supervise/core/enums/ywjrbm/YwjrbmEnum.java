/*
 * Catalogue of business access codes for real-estate registration. Each constant holds a
 * seven-digit code, its Chinese name and a service code naming the data group the business belongs
 * to, and the two static lookups scan the constants by code to return the name or the service
 * code. Within the grouped blocks the leading digit marks the registration kind and the remaining
 * digits the right kind, so land ownership is 1000101 for first registration, 2000101 for transfer
 * and 5000101 for correction.
 */
package cn.syvatec.estateplat.supervise.core.enums.ywjrbm;

import org.apache.commons.lang3.StringUtils;

public enum YwjrbmEnum {
    /**
     * 业务接入编码
     */
    TDSYQSCDJ("1000101","土地所有权首次登记", "TDSYQ"),
    JSYDSYQSCDJ("1000301","建设用地使用权、宅基地使用权首次登记", "JSYDSYQ"),
    /**
     * The three house-property codes ending 0401, 0402 and 0403 share one service code, so the
     * service-code lookup is many-to-one and cannot be reversed to a single business.
     */
    FDCQSCDJ1("1000401","房地产权（项目内多幢房屋）首次登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    FDCQSCDJ2("1000402","房地产权（独幢、层、套、间、房屋）首次登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    JZWQFSYQSCDJ("1000403","建筑物区分所有权业主共有部分首次登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    HYSYQSCDJ("1001501","海域(含无居民海岛)使用权首次登记", "HYSYQ"),
    GZWSYQSCDJ("1001601","构（建）筑物所有权首次登记", "GJZWSYQ"),
    NYDSYQSCDJ("1000901","土地承包经营权（非耕地、非林地）、农用地的其他使用权（非林地）首次登记", "TDCBJYQ"),
    LQSCDJ("1001201","林权首次登记", "LQ"),
    DYAQSCDJ("1003701","抵押权首次登记", "DYAQ"),
    DYIQSCDJ("1002101","地役权首次登记", "DYIQ"),
    QTXGQLSCDJ("1009901","其他相关权利首次登记", "QTXGQL"),

    TDSYQZYDJ("2000101","土地所有权转移登记", "TDSYQ"),
    JSYDSYQZYDJ("2000301","建设用地使用权、宅基地使用权转移登记", "JSYDSYQ"),
    FDCQZYDJ1("2000401","房地产权（项目内多幢房屋）转移登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    FDCQZYDJ2("2000402","房地产权（独幢、层、套、间、房屋）转移登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    JZWQFSYQZYDJ("2000403","建筑物区分所有权业主共有部分转移登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    HYSYQZYDJ("2001501","海域(含无居民海岛)使用权转移登记", "HYSYQ"),
    GZWSYQZYDJ("2001601","构（建）筑物所有权转移登记", "GJZWSYQ"),
    NYDSYQZYDJ("2000901","土地承包经营权（非耕地、非林地）、农用地的其他使用权（非林地）转移登记", "TDCBJYQ"),
    LQZYDJ("2001201","林权转移登记", "LQ"),
    DYAQZYDJ("2003701","抵押权转移登记", "DYAQ"),
    DYIQZYDJ("2002101","地役权转移登记", "DYIQ"),
    QTDJZYDJ("2009901","其他登记转移登记", "QTXGQL"),

    TDSYQBGDJ("3000101","土地所有权变更登记", "TDSYQ"),
    JSYDSYQBGDJ("3000301","建设用地使用权、宅基地使用权变更登记", "JSYDSYQ"),
    FDCQBGDJ1("3000401","房地产权（项目内多幢房屋）变更登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    FDCQBGDJ2("3000402","房地产权（独幢、层、套、间、房屋）变更登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    JZWQFSYQBGDJ("3000403","建筑物区分所有权业主共有部分变更登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    HYSYQBGDJ("3001501","海域(含无居民海岛)使用权变更登记", "HYSYQ"),
    GZWSYQBGDJ("3001601","构（建）筑物所有权变更登记", "GJZWSYQ"),
    NYDSYQBGDJ("3000901","土地承包经营权（非耕地、非林地）、农用地的其他使用权（非林地）变更登记", "TDCBJYQ"),
    LQBGDJ("3001201","林权变更登记", "LQ"),
    DYAQBGDJ("3003701","抵押权变更登记", "DYAQ"),
    DYIQBGDJ("3002101","地役权变更登记", "DYIQ"),
    QTXGQLBGDJ("3009901","其他相关权利变更登记", "QTXGQL"),

    TDSYQGZDJ("5000101","土地所有权更正登记", "TDSYQ"),
    JSYDSYQGZDJ("5000301","建设用地使用权、宅基地使用权更正登记", "JSYDSYQ"),
    FDCQGZDJ1("5000401","房地产权（项目内多幢房屋）更正登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    FDCQGZDJ2("5000402","房地产权（独幢、层、套、间、房屋）更正登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    JZWQFSYQGZDJ("5000403","建筑物区分所有权业主共有部分更正登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    HYSYQGZDJ("5001501","海域(含无居民海岛)使用权更正登记", "HYSYQ"),
    GZWSYQGZDJ("5001601","构（建）筑物所有权更正登记", "GJZWSYQ"),
    NYDSYQGZDJ("5000901","土地承包经营权（非耕地、非林地）、农用地的其他使用权（非林地）更正登记", "TDCBJYQ"),
    LQGZDJ("5001201","林权更正登记", "LQ"),
    DYAQGZDJ("5003701","抵押权更正登记", "DYAQ"),
    DYIQGZDJ("5002101","地役权更正登记", "DYIQ"),
    QTXGQLGZDJ("5009901","其他相关权利更正登记", "QTXGQL"),

    /**
     * Cancellation, objection, advance-notice and seizure registration each have one code covering
     * all rights. Cancellation carries an empty service code, which getServiceCodeByDm returns as
     * "" rather than the null it uses for unknown codes.
     */
    ZXDJ("4000101","注销登记", ""),
    YYDJ("6000101","异议登记","YYDJ"),
    YGDJ("7000101","预告登记","YGDJ"),
    CFDJ("8000101","查封登记","CFDJ"),

    TDSYQHZDJ("9000101","土地所有权换证登记", "TDSYQ"),
    JSYDSYQHZDJ("9000301","建设用地使用权、宅基地使用权换证登记", "JSYDSYQ"),
    FDCQHZDJ1("9000401","房地产权（项目内多幢房屋）换证登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    FDCQHZDJ2("9000402","房地产权（独幢、层、套、间、房屋）换证登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    JZWQFSYQHZDJ("9000403","建筑物区分所有权业主共有部分换证登记", "FDCQ1_FDCQXM_FDCQ2_FDCQ3"),
    HYSYQHZDJ("9001501","海域（含无居民海岛）使用权换证登记", "HYSYQ"),
    GZWSYQHZDJ("9001601","构（建）筑物所有权换证登记", "GJZWSYQ"),
    NYDSYQHZDJ("9000901","土地承包经营权（非耕地、非林地）、农用地的其他使用权（非林地）换证登记", "TDCBJYQ"),
    LQHZDJ("9001201","林权换证登记", "LQ"),
    DYAQHZDJ("9003701","抵押权换证登记", "DYAQ"),
    DYIQHZDJ("9002101","地役权换证登记", "DYIQ"),
    QTDJHZDJ("9009901","其他登记换证登记", "QTXGQL"),

    /**
     * Periodic summary submission sits outside the registration kinds, with its own all-nines code
     * and, like cancellation, an empty service code.
     */
    YWJRBM_DQHJ("9999999","定期汇交","");


    private String dm;
    private String mc;
    private String serviceCode;

    /**
     * 根据业务接入代码获取业务接入名称
     * @param dm 业务接入代码
     * @return 业务接入名称
     */
    public static String getMcByDm(String dm){
        // Linear scan in declaration order that returns the first match. Codes are distinct here,
        // so the order does not change the result, and a null dm matches nothing because every
        // constant has a non-null code.
        for (YwjrbmEnum value : YwjrbmEnum.values()) {
            if (StringUtils.equals(dm,value.getDm())) {
                return value.getMc();
            }
        }
        return null;
    }

    /**
     * 根据业务接入代码获取服务编码
     * @param dm 业务接入代码
     * @return 服务编码
     */
    public static String getServiceCodeByDm(String dm){
        // Matches exactly as getMcByDm does, so a code that resolves to a name also resolves to
        // its service code, and an unknown code yields null.
        for (YwjrbmEnum value : YwjrbmEnum.values()) {
            if (StringUtils.equals(dm,value.getDm())) {
                return value.getServiceCode();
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
    public String getServiceCode() {
        return serviceCode;
    }

    YwjrbmEnum(String dm, String mc, String serviceCode) {
        this.dm = dm;
        this.mc = mc;
        this.serviceCode = serviceCode;
    }
}
