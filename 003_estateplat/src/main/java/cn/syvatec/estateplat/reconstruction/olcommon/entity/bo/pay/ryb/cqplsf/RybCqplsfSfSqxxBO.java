/*
 * Bundles one Sqxx application record and its GxYySqxxKz record with lists of order, payment and
 * electronic certificate entities into a single carrier.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.pay.ryb.cqplsf;

import cn.syvatec.estateplat.register.common.entity.GxYySqxxKz;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import lombok.Data;

import java.util.List;

@Data
public class RybCqplsfSfSqxxBO {
    //收件信息
    Sqxx sqxx;
    GxYySqxxKz gxYySqxxKz;
    //订单信息
    List<WctJyDdxx> wctJyDdxxList;
    //缴费信息
    List<WctJyJfxx> wctJyJfxxList;
    //电子登记票证信息
    List<WctJyDjxx> wctJyDjxxList;

}
