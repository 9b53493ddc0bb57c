/*
 * Serializable Lombok bean of three string fields, ssje, jmje and ysje, with generated accessors,
 * equals and hashCode.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScddSfmxSfxxSfmxEntity implements Serializable {

    private String ssje;
    private String jmje;
    private String ysje;

}
