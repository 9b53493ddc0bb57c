/*
 * Holds the same eight String names as RequestZlfwsxxhq, in another order.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestHqsbzt implements Serializable {

    private String sjbh;
    private String zlfclfbz;
    private String sjgsdq;
    private String nsrsbh;
    private String sjrq;
    private String htbh;
    private String jyuuid;
    private String fwuuid;

}
