/*
 * Groups an Sqxx, two lists of linked register records and two olcommon property records, all
 * named by full package, into a Lombok @Data object whose fields start null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination;

import java.io.Serializable;
import lombok.Data;

@Data
public class SqxxModelNew implements Serializable {

    private cn.syvatec.estateplat.register.common.entity.Sqxx sqxx;
    /**
     * The generated equals compares dyxxList and cfxxList element by element, in order.
     */
    private java.util.List<cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx> dyxxList;
    private java.util.List<cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx> cfxxList;
    private cn.syvatec.estateplat.olcommon.entity.GxYyFwXx fwxx;
    private cn.syvatec.estateplat.olcommon.entity.GxYyTdxx tdxx;
}
