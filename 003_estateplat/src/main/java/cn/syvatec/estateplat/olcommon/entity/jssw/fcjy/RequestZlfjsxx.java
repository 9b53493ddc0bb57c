/*
 * Seven string fields with @Data accessors, all of them also found in RequestClfjkxxhq, which adds
 * nsrsbh and nsrsbm.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestZlfjsxx implements Serializable {

    private String zlfclfbz;
    private String sjgsdq;
    private String sjbh;
    private String sjrq;
    private String htbh;
    private String jyuuid;
    private String fwuuid;

}
