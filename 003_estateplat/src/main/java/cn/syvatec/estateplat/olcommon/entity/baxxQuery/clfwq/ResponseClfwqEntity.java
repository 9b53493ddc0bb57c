/*
 * Wraps an answer as a statuscode and statusmsg pair around a data list of ResponseClfwqDataEntity
 * records. The accessors are plain, so a list that was never set reads as null, and code must
 * check for that before iterating.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery.clfwq;

import java.util.List;

import java.io.Serializable;

public class ResponseClfwqEntity implements Serializable {
    private String statuscode;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }
    private List<ResponseClfwqDataEntity> data;

    public List<ResponseClfwqDataEntity> getData() {
        return data;
    }

    public void setData(List<ResponseClfwqDataEntity> data) {
        this.data = data;
    }
    private String statusmsg;

    public String getStatusmsg() {
        return statusmsg;
    }

    public void setStatusmsg(String statusmsg) {
        this.statusmsg = statusmsg;
    }
}
