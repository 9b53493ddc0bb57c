package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyGzDTO;

import java.util.List;

/**
 * Appointment rule (预约规则) maintenance, plus list lookups by rule type and a separate upload path.
 */
public interface GxYyGzService {

    /**
     * 预约规则 分页
     *
     * @param gxYyGzDTO gxYyGzDTO
     * @return 分页结果
     */
    ResultPageModel queryGxYyGzByPage(GxYyGzDTO gxYyGzDTO);

    /**
     * 添加或修改预约规则
     *
     * @param gxYyGzDTO gxYyGzDTO
     */
    void saveOrUpdateGxYyGz(GxYyGzDTO gxYyGzDTO);

    /**
     * 规则删除
     *
     * @param gxYyGzDTO gxYyGzDTO
     * @return
     */
    String deleteGxYyGz(GxYyGzDTO gxYyGzDTO);

    /**
     * The two overloads differ only in arity. A call with two String arguments always binds to the
     * gzzdlx form, never to this one with a null jyfs.
     */
    List<GxYyGzDTO> queryGxYyGzList(String gzlx, String gzzlx, String jyfs);

    List<GxYyGzDTO> queryGxYyGzList(String gzlx, String gzzdlx);
    /**
     *
     * 上传预约规则
     *
     * @param gxYyGzDTO
     * @return
     */
    String uploadYyGz(GxYyGzDTO gxYyGzDTO);


}
