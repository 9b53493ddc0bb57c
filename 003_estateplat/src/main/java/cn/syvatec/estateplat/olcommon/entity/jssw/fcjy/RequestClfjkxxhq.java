/*
 * Nine string fields with @Data accessors. nsrsbh and nsrsbm are two separate fields, and nothing
 * here keeps them in agreement.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestClfjkxxhq implements Serializable {

    private String nsrsbh;
    private String nsrsbm;
    private String sjbh;
    private String zlfclfbz;
    private String sjgsdq;
    private String sjrq;
    private String htbh;
    private String jyuuid;
    private String fwuuid;

}
