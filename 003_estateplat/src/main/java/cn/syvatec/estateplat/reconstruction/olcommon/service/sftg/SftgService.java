package cn.syvatec.estateplat.reconstruction.olcommon.service.sftg;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.RequestCxjkxxDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.ResponseCxjkxxDTO;

/**
 * 税费托管 payment calls. gxjkxxslbh returns a status code string, and cxjkxx queries payment records
 * for each slbh.
 */
public interface SftgService {

    /**
     * @Description 更新缴款信息
     * @Return java.lang.String
     * @Param [slbh]
     **/
    String gxjkxxslbh(String slbh);

    /**
     * @Description 查询缴款信息
     * @Return cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sftg.ResponseCxjkxxDTO
     * @Param [requestCxjkxxDTO]
     **/
    ResponseCxjkxxDTO cxjkxx(RequestCxjkxxDTO requestCxjkxxDTO);
}
