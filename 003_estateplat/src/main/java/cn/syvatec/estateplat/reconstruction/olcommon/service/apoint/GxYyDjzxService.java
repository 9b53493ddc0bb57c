package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyDjzxDTO;

import java.util.List;

/**
 * Registration centre (登记中心) maintenance. deleteDjzx returns a String result, but saveOrUpdateDjzx
 * returns nothing, so only the delete call gives the caller something to check.
 */
public interface GxYyDjzxService {

    /**
     * 预约资源查询
     *
     * @param gxYyDjzxDTO 预约资源DTO
     * @return GxYyDjzx列表
     */
    List<GxYyDjzxDTO> queryGxYyDjzx(GxYyDjzxDTO gxYyDjzxDTO);

    /**
     * 预约要素查询分页
     *
     * @param gxYyDjzxDTO gxYyDjzxDTO
     * @return 分页结果
     */
    ResultPageModel queryGxYyDjzxByPage(GxYyDjzxDTO gxYyDjzxDTO);

    /**
     * 保存或更新登记中心
     *
     * @param gxYyDjzxDTO gxYyDjzxDTO
     */
    void saveOrUpdateDjzx(GxYyDjzxDTO gxYyDjzxDTO);

    /**
     * 删除登记中心
     * @param gxYyDjzxDTO
     * @return
     */
    String deleteDjzx(GxYyDjzxDTO gxYyDjzxDTO);

}
