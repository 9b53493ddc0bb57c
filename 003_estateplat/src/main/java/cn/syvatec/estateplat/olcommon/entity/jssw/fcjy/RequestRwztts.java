/*
 * Twelve string fields with @Data accessors. RequestRwzttsEntity holds lists of these under both
 * sbzttsxxList and sbzttsxxlist.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestRwztts implements Serializable {

    private String sjbh;
    private String zlfclfbz;
    private String shzt;
    private String sjrq;
    private String sjgsdq;
    private String htbh;
    private String jyuuid;
    private String fwuuid;
    private String nsrsbh;
    private String ztsm;
    private String bz;
    private String clr;

}
