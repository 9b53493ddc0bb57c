/*
 * Nine string fields with @Data accessors. Many of these names, such as sjbh and htbh, also appear
 * in the Request classes beside it.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

import java.io.Serializable;
import lombok.Data;

@Data
public class FcjySbxxBo implements Serializable {

    private String zlfclfbz;
    private String nsrsbh;
    private String sjgsdq;
    private String sjbh;
    private String sjrq;
    private String htbh;
    private String jyuuid;
    private String tdfwdz;
    private String fwuuid;

}
