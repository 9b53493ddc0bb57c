/*
 * Holds fhm, fhxx, sjbh, htbh and zlfclfbz as Strings, the Double hjse, and jkxxgridlb, which
 * wraps the YkqJkxxModel list; nothing here checks hjse against those items.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqJkxxgridModel implements Serializable {

    private String fhm;
    private YkqJkxxgridlbModel jkxxgridlb;
    private Double hjse;
    private String fhxx;
    private String sjbh;
    private String htbh;
    private String zlfclfbz;
}
