/*
 * Two String fields with hand-written accessors getCFLX and getCFLXDM. Under the JavaBeans naming
 * rule these define the properties CFLX and CFLXDM, not cFLX and cFLXDM.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;

public class ResponseTzCqzsCfxxDataEntity implements Serializable {
    private String cFLX;
    private String cFLXDM;

    public String getCFLX() {
        return cFLX;
    }

    public void setCFLX(String cFLX) {
        this.cFLX = cFLX;
    }

    public String getCFLXDM() {
        return cFLXDM;
    }

    public void setCFLXDM(String cFLXDM) {
        this.cFLXDM = cFLXDM;
    }
}
