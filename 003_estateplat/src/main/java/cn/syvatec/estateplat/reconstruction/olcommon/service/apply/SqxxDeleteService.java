/*
 * One delete call that takes the request DTO and reports its outcome in a ResponseGxSqhDTO, not as
 * a plain code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestGxSqhDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.ResponseGxSqhDTO;

public interface SqxxDeleteService {

    /**
     * 网厅删除申请信息
     *
     *
     * @param requestGxSqhDTO
     * @return
     */
    ResponseGxSqhDTO deleteSqxx(RequestGxSqhDTO requestGxSqhDTO);
}
