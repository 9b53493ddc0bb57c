/*
 * Service contract with one method, hqzjsj, which maps an HqzjsjDTO request and an slbh string to
 * a ZjsjDTO result.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.sfm;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.HqzjsjDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.ZjsjDTO;

public interface SfmService {
    /**
     * @Description 获取身份码
     * @Return cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sfm.ZjsjDTO
     * @Param [hqzjsjDTO, slbh]
     **/
    ZjsjDTO hqzjsj(HqzjsjDTO hqzjsjDTO, String slbh);
}
