/*
 * A single-method contract: the request DTO carries the query conditions, and the answer is a list
 * of BdcdjCqzxxDTO records.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj.BdcdjCqzxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.bdcdj.RequestBdcdjCqzxxDTO;

import java.util.List;

public interface ApplyCqzxxService {

    /**
     * 查询不动产权利注销信息
     *
     * @param requestBdcdjCqzxxDTO
     * @return
     */
    List<BdcdjCqzxxDTO> cqzxx(RequestBdcdjCqzxxDTO requestBdcdjCqzxxDTO);

}
