/*
 * Holds the reply of an electronic licence file query: reply identifiers, an acknowledgement code,
 * a view address, a list of error entries and a single data object. Each field is a plain property
 * with no checks, so any of them stays null until it is set.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz;

import java.util.List;

/**
 * @description 电子证照文件查询
 */
public class DzzzCertfiles{
    private String response_id;
    private String viewUrl;
    private String ack_code;
    private String correlation_id;
    private List<DzzzError> errors;

    /**
     * Unlike the list held by DzzzLicensedatas, the payload here is one object rather than a list.
     */
    private DzzzCertfilesData data;

    public String getResponse_id() {
        return response_id;
    }

    public void setResponse_id(String response_id) {
        this.response_id = response_id;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public String getAck_code() {
        return ack_code;
    }

    public void setAck_code(String ack_code) {
        this.ack_code = ack_code;
    }

    public String getCorrelation_id() {
        return correlation_id;
    }

    public void setCorrelation_id(String correlation_id) {
        this.correlation_id = correlation_id;
    }

    public List<DzzzError> getErrors() {
        return errors;
    }

    public void setErrors(List<DzzzError> errors) {
        this.errors = errors;
    }

    public DzzzCertfilesData getData() {
        return data;
    }

    public void setData(DzzzCertfilesData data) {
        this.data = data;
    }
}
