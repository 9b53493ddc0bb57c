/*
 * Pairs one Fjxm with its list of Fj entries and an xh string. Lombok @Data generates the
 * accessors, equals, hashCode and toString over all three fields.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.register.common.entity.Fj;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class FjXmModule implements Serializable {

    private List<Fj> fjList;
    private Fjxm fjxm;

    private String xh;
}
