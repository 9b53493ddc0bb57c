/*
 * Holds one row of table djsj_fw_ychs, keyed by its own fw_hs_index. Besides bdcdyh, it stores
 * fw_dcb_index, the key column of DjsjFwLjz, which lets this row be matched to a row of that
 * table.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 地籍数据: 房屋预测户室 (a house as forecast before it is built)
 */
@Table(name = "djsj_fw_ychs")
public class DjsjFwYcHs implements Serializable {
    @Id
    @Column(name = "fw_hs_index")
    private String fwHsIndex;
    private String bdcdyh;
    /**
     * Stores the DjsjFwLjz key as a plain String. Nothing here checks that such a row exists.
     */
    @Column(name = "fw_dcb_index")
    private String fwDcbIndex;

    public String getFwHsIndex() {
        return fwHsIndex;
    }

    public void setFwHsIndex(String fwHsIndex) {
        this.fwHsIndex = fwHsIndex;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFwDcbIndex() {
        return fwDcbIndex;
    }

    public void setFwDcbIndex(String fwDcbIndex) {
        this.fwDcbIndex = fwDcbIndex;
    }
}
