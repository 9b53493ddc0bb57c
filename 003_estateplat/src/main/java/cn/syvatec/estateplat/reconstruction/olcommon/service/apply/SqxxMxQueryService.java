/*
 * A single query that returns a list of ResponseSqxxAllDTO. Besides the QuerySqxxDTO, it takes a
 * String sqxxFlag and an int copyFlag that implementations read.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.QuerySqxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.ResponseSqxxAllDTO;

import java.util.List;

public interface SqxxMxQueryService {

    /**
     * 根据流程编号 查询申请信息明细
     *
     * @param querySqxxDTO
     * @param sqxxFlag
     * @return
     */
    List<ResponseSqxxAllDTO> querySqxxBySlbh(QuerySqxxDTO querySqxxDTO, String sqxxFlag, int copyFlag);
}
