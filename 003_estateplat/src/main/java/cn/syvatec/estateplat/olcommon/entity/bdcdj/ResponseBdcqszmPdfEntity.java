/*
 * Wraps a list of ResponseBdcqszmPdfDataEntity. The list is stored by reference and is null, not
 * empty, when unset, so readers must check it before iterating.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class ResponseBdcqszmPdfEntity implements Serializable {

    private java.util.List<ResponseBdcqszmPdfDataEntity> data;

    public java.util.List<ResponseBdcqszmPdfDataEntity> getData() {
        return data;
    }

    public void setData(java.util.List<ResponseBdcqszmPdfDataEntity> data) {
        this.data = data;
    }
}
