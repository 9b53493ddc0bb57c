package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyPzxxDTO;

import java.util.List;

/**
 * Appointment resource configuration (预约资源配置). saveOrUpdateYypzxx writes one record and
 * saveYypzxxPl does bulk entry. Both take a single DTO, so batch input has to travel inside that
 * DTO.
 */
public interface GxYyYyPzxxService {

    /**
     * 预约资源配置查询分页
     *
     * @param gxYyYyPzxxDTO gxYyYyPzxxDTO
     * @return 预约资源配置分页信息
     */
    ResultPageModel queryYyPzxxByPage(GxYyYyPzxxDTO gxYyYyPzxxDTO);

    /**
     * 添加或修改预约资源配置
     *
     * @param gxYyYyPzxxDTO gxYyYyPzxxDTO
     */
    void saveOrUpdateYypzxx(GxYyYyPzxxDTO gxYyYyPzxxDTO);

    /**
     * 预约资源批量添加
     *
     * @param gxYyYyPzxxDTO gxYyYyPzxxDTO
     */
    void saveYypzxxPl(GxYyYyPzxxDTO gxYyYyPzxxDTO);

    /**
     * 删除预约资源配置
     *
     * @param gxYyYyPzxxDTO gxYyYyPzxxDTO
     * @return
     */
    String deleteYypzxx(GxYyYyPzxxDTO gxYyYyPzxxDTO);

    /**
     * 预约资源查询
     *
     * @param gxYyYyPzxxDTO gxYyYyPzxxDTO
     * @return 预约资源配置列表
     */
    List<GxYyYyPzxxDTO> queryYypzxx(GxYyYyPzxxDTO gxYyYyPzxxDTO);

}
