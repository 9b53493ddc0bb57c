/*
 * Pairs one GxYyDasq with one FjXmModule; Lombok @Data generates the accessors, equals, hashCode
 * and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class DaSqxxModel implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.GxYyDasq gxYyDasq;
    private FjXmModule fjXmModule;

}
