package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxDTO;

import java.util.List;

/**
 * Appointment records. save returns a DTO, so callers should read anything assigned during saving
 * from the returned object. cancel returns a String result instead of a DTO.
 */
public interface GxYyYyxxService {

    /**
     * 预约信息 分页查询
     *
     * @param gxYyYyxxDTO GxYyYyxxDTO
     * @return GxYyYyxxDTO 预约信息DTO列表
     */
    ResultPageModel<GxYyYyxxDTO> queryYyxxListByPage(GxYyYyxxDTO gxYyYyxxDTO);

    /**
     * 预约信息查询
     *
     * @param gxYyYyxxDTO GxYyYyxxDTO
     * @return GxYyYyxxDTO 预约信息DTO列表
     */
    List<GxYyYyxxDTO> queryYyxxList(GxYyYyxxDTO gxYyYyxxDTO);

    /**
     * 保存预约信息
     *
     * @param gxYyYyxxDTO 预约信息DTO
     */
    GxYyYyxxDTO save(GxYyYyxxDTO gxYyYyxxDTO);

    /**
     * 取消预约信息
     *
     * @param gxYyYyxxDTO 预约信息DTO
     * @return 取消结果
     */
    String cancel(GxYyYyxxDTO gxYyYyxxDTO);

    /**
     * 查询预约信息详情
     *
     * @param gxYyYyxxDTO GxYyYyxxDTO
     * @return GxYyYyxxDTO 预约信息DTO
     */
    GxYyYyxxDTO queryInfo(GxYyYyxxDTO gxYyYyxxDTO);
}
