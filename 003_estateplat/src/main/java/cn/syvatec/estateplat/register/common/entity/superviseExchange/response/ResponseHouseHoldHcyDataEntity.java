/*
 * Holds one household member as an upper-case XM and GMSFHM pair with hand-written accessors. Bean
 * introspection reads getXM as the property XM, which keeps the field's case.
 */
package cn.syvatec.estateplat.register.common.entity.superviseExchange.response;

import java.io.Serializable;

public class ResponseHouseHoldHcyDataEntity implements Serializable {

    /** 姓名 */
    private String XM;
    /** 公民身份号码 */
    private String GMSFHM;

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getGMSFHM() {
        return GMSFHM;
    }

    public void setGMSFHM(String GMSFHM) {
        this.GMSFHM = GMSFHM;
    }
}
