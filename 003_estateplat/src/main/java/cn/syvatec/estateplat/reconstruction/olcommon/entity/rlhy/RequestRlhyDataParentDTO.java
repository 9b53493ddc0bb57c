/*
 * Serves as a base request holding csdm, with hand-written accessors and no equals or hashCode, so
 * instances compare by identity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy;

import java.io.Serializable;

public class RequestRlhyDataParentDTO implements Serializable {

    /** 人脸认证厂商代码 */
    private String csdm;

    public String getCsdm() {
        return csdm;
    }

    public void setCsdm(String csdm) {
        this.csdm = csdm;
    }
}
