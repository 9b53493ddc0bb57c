package cn.syvatec.estateplat.reconstruction.olcommon.service.demo;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.port.GxYyJkglDTO;

/**
 * Paged lookup of interface-management records, filtered by the fields of the given DTO.
 */
public interface PortService {

    /**
     * 分页查询
     * @param dto
     * @return
     */
    public ResultPageModel queryPage(GxYyJkglDTO dto);

    /**
     * 插入更新: an interface saved (a new one without an id)
     */
    public void insertOrUpdate(GxYyJkglDTO dto);

}
