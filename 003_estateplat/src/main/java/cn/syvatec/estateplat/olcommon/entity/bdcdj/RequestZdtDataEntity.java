/*
 * Bean of two Strings, bdcdyh and qjgldm, with hand-written accessors and no equals override, so
 * two instances holding the same values are not equal.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj;

import java.io.Serializable;

public class RequestZdtDataEntity implements Serializable {
    private String bdcdyh;
    private String qjgldm;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getQjgldm() {
        return qjgldm;
    }

    public void setQjgldm(String qjgldm) {
        this.qjgldm = qjgldm;
    }
}
