/*
 * Wraps a JsyhScddBO payload in data together with the strings sysId, mchntCd, deviceId, staffId
 * and sign.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh;

import java.io.Serializable;
import lombok.Data;

@Data
public class JsyhBO implements Serializable {

    private String sysId;
    private String mchntCd;
    private String deviceId;
    private String staffId;
    private JsyhScddBO data;
    private String sign;

}
