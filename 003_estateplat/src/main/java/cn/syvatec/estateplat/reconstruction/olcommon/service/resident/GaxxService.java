package cn.syvatec.estateplat.reconstruction.olcommon.service.resident;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.List;
import java.util.Map;

/**
 * @Description 公安信息查询
 */
public interface GaxxService {

    /*
     * @description 查询家庭成员信息
     */
    List<ResponseJtcyxxDataEntity> getGaxx(Map<String, String> jtcyxxRequest,JkglModel jkglModel);
}
