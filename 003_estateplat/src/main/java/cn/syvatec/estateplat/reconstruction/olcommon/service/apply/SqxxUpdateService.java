/*
 * One update call that takes a RequestGxSftgDTO and a String flag and reports its outcome as a
 * String.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.RequestGxSftgDTO;

public interface SqxxUpdateService {

    /**
     * 更新申请是否通过
     *
     * @param requestGxSftgDTO
     * @param flag
     * @return
     */
    public String gxSftg(RequestGxSftgDTO requestGxSftgDTO, String flag);
}
