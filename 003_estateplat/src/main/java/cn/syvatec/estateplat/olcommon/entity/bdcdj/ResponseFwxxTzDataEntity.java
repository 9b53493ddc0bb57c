/*
 * Pairs a list of ResponseFwxxTzDataDetailEntity with a records String; nothing ties the two
 * together, so records need not equal the size of the list.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.util.List;
import java.io.Serializable;

public class ResponseFwxxTzDataEntity implements Serializable {
    private List<ResponseFwxxTzDataDetailEntity> data;
    /**
     * Held as a String, so callers parse it themselves.
     */
    private String records;

    public List<ResponseFwxxTzDataDetailEntity> getData() {
        return data;
    }

    public void setData(List<ResponseFwxxTzDataDetailEntity> data) {
        this.data = data;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
