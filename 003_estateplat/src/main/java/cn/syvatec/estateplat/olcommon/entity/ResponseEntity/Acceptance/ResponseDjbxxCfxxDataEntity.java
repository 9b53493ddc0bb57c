/*
 * One cfxx entry of a register record (ResponseDjbxxDataEntity). Time-named fields such as cfkssj,
 * cfjssj and djsj are Strings, so they keep whatever format the source sends.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseDjbxxCfxxDataEntity implements Serializable {

    private String qszt;
    private String cfjg;
    private String cfwh;
    private String cfkssj;
    private String cfjssj;
    private String djsj;
    private String cflx;
    private String bdcdyh;
    private String cqzh;
    private String fj;
    private String cflxdm;
    private String cflxmc;

}
