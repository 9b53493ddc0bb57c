package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYysdDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdQueryDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ThridYysdResultDTO;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;

import java.util.List;

/**
 * Appointment time slots (预约时段) and their templates. Slot rules and templates have separate delete
 * methods (deleteYysd, deleteYysdmb). update differs from updateYysd in returning nothing.
 * getThirdYysd wraps its list in ResponseMainEntity rather than the ResultPageModel pages used
 * here.
 */
public interface GxYyYysdService {

    /**
     * 预约时段 分页查询
     *
     * @param gxYyYysdDTO gxYyYysdDTO
     * @return 分页结果
     */
    ResultPageModel queryYysdByPage(GxYyYysdDTO gxYyYysdDTO);

    /**
     * 预约时段添加或修改
     *
     * @param gxYyYysdDTO gxYyYysdDTO
     */
    void saveOrUpdateYysdmb(GxYyYysdDTO gxYyYysdDTO);

    /**
     * 删除预约时段规则
     *
     * @param gxYyYysdDTO
     * @return
     */
    String deleteYysd(GxYyYysdDTO gxYyYysdDTO);

    /**
     * 修改预约时段规则
     *
     * @param gxYyYysdDTO
     * @return
     */
    String updateYysd(GxYyYysdDTO gxYyYysdDTO);

    /**
     * 删除预约时段模板
     *
     * @param gxYyYysdDTO
     * @return
     */
    String deleteYysdmb(GxYyYysdDTO gxYyYysdDTO);

    /**
     * 查询预约时段模板
     *
     * @param gxYyYysdDTO
     * @return
     */
    GxYyYysdDTO queryYysdmb(GxYyYysdDTO gxYyYysdDTO);

    /**
     * 查询预约时段模板
     *
     * @return
     */
    List<GxYyYysdDTO> queryYysdmbzd();

    /**
     * 获取第三方预约时段
     *
     * @param thridYysdQueryDTO
     * @return
     */
    ResponseMainEntity<List<ThridYysdResultDTO>> getThirdYysd(ThridYysdQueryDTO thridYysdQueryDTO);

    /**
     * 修改预约时段信息
     *
     * @param gxYyYysdDTO
     */
    void update(GxYyYysdDTO gxYyYysdDTO);
}
