package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyJjrDTO;

import java.util.List;

/**
 * Holiday (节假日) data kept per registration centre. Every write here, including save, import and
 * update, returns a String result.
 */
public interface GxYyJjrService {

    /**
     * 查询工作日
     * @param queryGzrDTO
     * @return
     */
    List<GxYyJjrDTO> queryGzr(GxYyJjrDTO queryGzrDTO);

    /**
     * 登记中心节假日分页查询
     *
     * @param gxYyJjrDTO gxYyJjrDTO
     * @return 分页结果
     */
    ResultPageModel queryDjzxJjrByPage(GxYyJjrDTO gxYyJjrDTO);

    /**
     * 保存登记中心节假日
     *
     * @param gxYyJjrDTO gxYyJjrDTO
     */
    String saveDjzxJjr(GxYyJjrDTO gxYyJjrDTO);

    /**
     * 删除登记中心节假日
     *
     * @param gxYyJjrDTO gxYyJjrDTO
     * @return
     */
    String deleteDjzxJjr(GxYyJjrDTO gxYyJjrDTO);

    String importDjzxJjr(GxYyJjrDTO gxYyJjrDTO);

    /**
     * Takes only a year (nf) and no centre code.
     */
    String oldImportJjr(String nf);

    String updateDjzxJjr(GxYyJjrDTO gxYyJjrDTO);
}
