/*
 * Contract for creating a payment order from a ScddDTO request and returning the resulting order
 * details as a DdxxDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.ddfw;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.DdxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.ddfw.ScddDTO;

public interface ScddService {

    /**
     * @return {@link DdxxDTO}
     * @description 生成订单
     * @param: scddDTO
     */
    DdxxDTO scddV3(ScddDTO scddDTO);
}
