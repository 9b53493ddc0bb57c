/*
 * Groups one GxYyFwXx, one GxYyTdxx and a list of Qlr into a single serializable value; @Data
 * generates accessors, equals and hashCode over all three.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxModelDto implements Serializable {

    private GxYyFwXx fwxx;
    private List<Qlr> qlrList;
    private GxYyTdxx tdxx;

}
