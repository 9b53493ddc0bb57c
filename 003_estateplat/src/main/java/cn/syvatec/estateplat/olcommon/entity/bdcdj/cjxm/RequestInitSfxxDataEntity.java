/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these fields. Equality
 * compares hj using Double.equals, so 0.0 and -0.0 count as different values.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSfxxDataEntity implements Serializable {

    private String qlrlb;
    private List<RequestInitSfxxmxDataEntity> sfxmxx;
    private String qlrmc;
    private Double hj;
    private String sfjzjf;
    private String jkzt;
    private String jfzt;
    private String jksbm;
    private String czjkm;
    private String pjdz;
    private String businessnumber;
}
