/*
 * Pairs a statuscode String and a statusmsg String with a list of ResponseSpfwqDataEntity entries;
 * the accessors only read and write the fields, so nothing checks that data agrees with the
 * status.
 */
package cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq;

import java.util.List;

import java.io.Serializable;

public class ResponseSpfwqEntity implements Serializable {
    private String statuscode;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }
    /**
     * Null until set; the list is stored by reference.
     */
    private List<ResponseSpfwqDataEntity> data;

    public List<ResponseSpfwqDataEntity> getData() {
        return data;
    }

    public void setData(List<ResponseSpfwqDataEntity> data) {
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
