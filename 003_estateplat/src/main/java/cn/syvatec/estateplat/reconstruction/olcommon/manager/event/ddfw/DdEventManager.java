/*
 * Contract for order services: scdd turns a ScddBO request into a ScddReturnBO, and cxdd looks up
 * order details by an order number.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.ddfw;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddReturnBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;

/**
 * 订单服务接口
 */
public interface DdEventManager {

    ScddReturnBO scdd(ScddBO scddBO);

    DdxxDTO cxdd(String ddbh);
}
