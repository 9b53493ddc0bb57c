/*
 * Holds the strings sN, recordNo, houseCode and buyerName with plain accessors: the same fields as
 * RequestClfwqEntity plus houseCode. As in that class, sN has accessors getSN and setSN, which
 * java.beans introspection reads as a property called SN.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq;

import java.io.Serializable;

public class RequestSpfwqEntity implements Serializable {
    private String sN;

    public String getSN() {
        return sN;
    }

    public void setSN(String sN) {
        this.sN = sN;
    }
    private String recordNo;

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }
    private String houseCode;

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }
    private String buyerName;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
}
