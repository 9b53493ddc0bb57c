/*
 * Declares three independent attachment operations with no required order between them. Two report
 * their outcome as a String, and saving the contract data returns a ResponseJyhtFjxxDTO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.RequestJyhtFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.jyht.ResponseJyhtFjxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestSaveYfjxxDTO;

import java.util.Map;

public interface FjxxSaveService {

    /**
     * @param requestSaveYfjxxDTO
     * @return
     * @description 根据本地受理编号生成附件
     */
    String saveFjxxByYslbh(RequestSaveYfjxxDTO requestSaveYfjxxDTO);


    /**
     * 删除暂存的附件信息
     *
     * @param requestParam
     * @return
     */
    String deleteAutoSaveFjxx(Map requestParam);


    /**
     * 保存交易平台网签号和合同名称
     *
     * @param requestJyhtFjxxDTO
     * @return
     */
    ResponseJyhtFjxxDTO saveJyhtFjxx(RequestJyhtFjxxDTO requestJyhtFjxxDTO);
}
