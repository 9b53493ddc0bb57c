/*
 * Assembles a SqxxDetail with linked records and lists from the reconstruction model package and
 * the register package into one Lombok @Data object. Every field starts null until set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBg;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxBgQlr;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFpxx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxFwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYySqxxZjxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxDetailModel implements Serializable {

    private SqxxDetail sqxx;
    /**
     * QlrDetail adds no members to Qlr, so each entry carries exactly Qlr's fields.
     */
    private List<QlrDetail> qlrList;
    private GxYySqxxFwxx fwxx;
    private GxYySqxxBg sqxxBg;
    private List<GxYySqxxBgQlr> bgQlrList;
    private List<GxYySqxxCfxx> cfxxList;
    private GxYySqxxZjxx zjxx;
    private List<GxYySqxxFpxx> fpxxList;

}
