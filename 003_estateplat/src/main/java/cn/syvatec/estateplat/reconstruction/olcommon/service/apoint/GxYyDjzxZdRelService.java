package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxZdRelDTO;

import java.util.List;

/**
 * Links between registration centres and dictionary entries (zdType/zdDm). Writes come in
 * single-row and batch forms. saveOrUpdateDjzxZdRel returns nothing, while saveBatch and
 * deleteDjzxZdRel each return a String result.
 */
public interface GxYyDjzxZdRelService {
    /**
     * 预约登记中心关系查询
     *
     * @param gxYyDjzxZdRelDTO gxYyDjzxZdRelDTO
     * @return List<GxYyDjzxZdRelDTO>
     */
    List<GxYyDjzxZdRelDTO> queryGxYyDjzxZdRel(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO);

    /**
     * 登记中心与预约类型关系查询分页
     *
     * @param gxYyDjzxZdRelDTO gxYyDjzxZdRelDTO
     * @return 分页结果
     */
    ResultPageModel queryDjzxZdRelJoinZdByPage(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO);

    /**
     * 保存与登记中心的关系
     *
     * @param gxYyDjzxZdRelDTO gxYyDjzxZdRelDTO
     */
    void saveOrUpdateDjzxZdRel(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO);

    /**
     * 删除与登记中心的关系
     *
     * @param gxYyDjzxZdRelDTO gxYyDjzxZdRelDTO
     * @return
     */
    String deleteDjzxZdRel(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO);

    /**
     * 根据登记中心查询
     *
     * @param gxYyDjzxZdRelDTO gxYyDjzxZdRelDTO
     * @return List<GxYyDjzxZdRelDTO>
     */
    List<GxYyDjzxZdRelDTO> queryBydDjzx(GxYyDjzxZdRelDTO gxYyDjzxZdRelDTO);

    /**
     * 批量保存
     *
     * @param list list
     * @return
     */
    String saveBatch(List<GxYyDjzxZdRelDTO> list);
}
