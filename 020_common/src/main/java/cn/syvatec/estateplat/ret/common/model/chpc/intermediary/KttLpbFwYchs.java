package cn.syvatec.estateplat.ret.common.model.chpc.intermediary;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 预测户室 (a house of the forecast floor plan), row of ktt_lpb_fw_ychs, keyed by the house id.
 */
@Table(name = "ktt_lpb_fw_ychs")
public class KttLpbFwYchs implements Serializable {

    @Id
    private String hid;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
}
