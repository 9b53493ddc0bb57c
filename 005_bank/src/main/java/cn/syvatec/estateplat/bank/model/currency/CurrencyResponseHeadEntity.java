/*
 * Mutable holder for the header of a currency-style response: organisation number, region code,
 * return code, status code and message. Each field is a String with a plain getter and setter and
 * no validation, so any field stays null until it is set.
 */
package cn.syvatec.estateplat.bank.model.currency;

public class CurrencyResponseHeadEntity {

    private String orgid;       //机构号
    private String regionCode;  //areacode
    private String returncode;  //返回码
    private String statusCode;  //状态码
    private String msg;         //描述

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }


    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }
    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
