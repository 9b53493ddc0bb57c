/*
 * Holds the reply of an electronic licence content query: a list of DzzzCertdatas records plus the
 * same identifier, acknowledgement, view address and error fields as DzzzCertfiles. Setters store
 * values as given and getters return the same references.
 */
package cn.syvatec.estateplat.olcommon.entity.dzzz;

import java.util.List;

/**
 * @description 电子证照内容库查询
 */
public class DzzzLicensedatas {
    private List<DzzzCertdatas> data;
    private String response_id;
    private String viewUrl;
    private String ack_code;
    private String correlation_id;
    private List<Error> errors;

    public List<DzzzCertdatas> getData() {
        return data;
    }

    public void setData(List<DzzzCertdatas> data) {
        this.data = data;
    }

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

    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }


    /**
     * Inside this class the name Error means this empty nested type, not java.lang.Error; because
     * it is private, callers of getErrors cannot name the element type.
     */
    private static class Error {
    }
}
