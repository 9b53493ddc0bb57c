/*
 * Declares two operations over the same request types: getYysd returns a ReturnResult wrapping a
 * list of ResponseYysdSuZhouDTO time slots for a RequestYysdSuZhouDTO, and saveYyxx stores a
 * RequestYyxxSuZhouDTO for the given UserAndOrganize. saveYyxx returns an untyped ReturnResult, so
 * callers cannot rely on a declared payload type.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ReturnResult;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.RequestYysdSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.RequestYyxxSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYysdSuZhouDTO;

import java.util.List;

public interface YyxxSuZhouService {

    /**
     * 苏州社会化平台-获取预约时段
     *
     * @param requestYysdSuZhouDTO
     * @return
     */
    ReturnResult<List<ResponseYysdSuZhouDTO>> getYysd(RequestYysdSuZhouDTO requestYysdSuZhouDTO);

    /**
     * 苏州社会化平台-保存预约信息
     *
     * @param requestYyxxSuZhouDTO
     * @param user
     * @return
     */
    ReturnResult saveYyxx(RequestYyxxSuZhouDTO requestYyxxSuZhouDTO, UserAndOrganize user);
}
