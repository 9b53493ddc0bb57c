/*
 * Seven String fields with Lombok-made accessors and value-based equals; its hsxxid field name
 * matches the one in ResponseBdcSlHsxxDO.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseBdcSlHsxxMxDO implements Serializable {

    private String ynse;
    private String hsxxmxid;
    private String hsxxid;
    private String jmse;
    private String mxzl;
    private String mxzlmc;
    private String sjnse;
}
