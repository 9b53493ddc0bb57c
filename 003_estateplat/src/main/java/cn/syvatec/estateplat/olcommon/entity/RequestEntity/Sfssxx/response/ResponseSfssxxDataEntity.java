/*
 * Groups String fields with three lists of nested records under Lombok @Data. Its equals compares
 * each list element through that element's own equals.
 */
package cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseSfssxxDataEntity implements Serializable {

    private String jfzt;
    private String jfztmc;
    private String slbh;
    private String xmid;
    private List<ResponseBdcSlSqrDO> bdcSlSqrDOS;
    private List<ResponseBdcSfxxDtos> bdcSfxxDTOS;
    private String zsdwmc;
    private String jksbm;

    /**
     * When fastjson parses, the annotated qlrlb below is filled from either a qlrlb or a qlrlx
     * key; other JSON libraries ignore that annotation.
     */
    private List<ResponseBdcSwxxDtos> bdcSwxxDTOS;
    // the registration (010_currency's wwsq_sfssxx) names the payer kind qlrlx
    @com.alibaba.fastjson.annotation.JSONField(alternateNames = "qlrlx")
    private String qlrlb;
    private String zsdwdm;
    private String fwuuid;
}
