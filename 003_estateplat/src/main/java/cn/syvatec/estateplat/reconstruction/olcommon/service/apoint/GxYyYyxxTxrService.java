package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.GxYyYyxxTxrDTO;

import java.util.List;

/**
 * Contact persons (通讯人) belong to an appointment number. batchSaveSelective takes yyh separately
 * from the list items.
 */
public interface GxYyYyxxTxrService {

    /**
     * 根据预约号查询通讯人信息
     *
     * @param yyh 预约号
     * @return list
     */
    List<GxYyYyxxTxrDTO> selectTxrListByYyh(String yyh);

    /**
     * 通讯人批量保存
     *
     * @param gxYyYyxxTxrDTOList list
     * @param yyh 预约号
     */
    void batchSaveSelective(List<GxYyYyxxTxrDTO> gxYyYyxxTxrDTOList, String yyh);
}
