package cn.syvatec.estateplat.reconstruction.olcommon.service.resident;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.List;
import java.util.Map;

/**
 * @Description 民政系统
 */
public interface MzxxService {

    /*
     * @description 查询配偶信息
     */
    List<ResponseJtcyPoxxDataEntity> getMzxx(Map<String, String> poxxRequest, JkglModel jkglModel);
}
