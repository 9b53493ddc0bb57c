/*
 * Lombok's @Data gives these ten String fields getters, setters, equals, hashCode and toString.
 * Its equals compares every field, and the hsxxid name also appears in ResponseBdcSlHsxxMxDO.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcSlHsxxDO implements Serializable {

    private String hsxxid;
    private String hdjsjg;
    private String jmsehj;
    private String nsrsbh;
    private String sjyzhj;
    private String sphm;
    private String swjgdm;
    private String wszt;
    private String wsztmc;
    private String ynsehj;
}
