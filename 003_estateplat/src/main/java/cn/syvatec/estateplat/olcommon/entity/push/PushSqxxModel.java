/*
 * Bundles one Sqxx with its list of Qlr, one GxYyFwXx and one GxYyTdxx; the Lombok equals compares
 * all four fields.
 */
package cn.syvatec.estateplat.olcommon.entity.push;

import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class PushSqxxModel implements Serializable {

    private GxYyFwXx gxYyFwXx;
    private List<Qlr> qlrList;
    private Sqxx sqxx;
    private GxYyTdxx gxYyTdxx;

}
