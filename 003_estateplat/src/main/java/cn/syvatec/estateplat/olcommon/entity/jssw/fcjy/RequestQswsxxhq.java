/*
 * Eleven string fields with @Data accessors: those of RequestClfjkxxhq plus tdfwdz and nsrmc. The
 * fields come in a different order, which does not affect the accessors.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestQswsxxhq implements Serializable {

    private String jyuuid;
    private String fwuuid;
    private String tdfwdz;
    private String sjgsdq;
    private String sjbh;
    private String htbh;
    private String nsrmc;
    private String nsrsbm;
    private String sjrq;
    private String zlfclfbz;
    private String nsrsbh;

}
