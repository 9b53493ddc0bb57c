package cn.syvatec.estateplat.reconstruction.olcommon.service.htclf;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf.RequestClfBahtztDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.htclf.ResponseClfBahtztDTO;

/**
 * HtclfService.java
 * @Description 购房合同备案服务
 */
public interface HtclfService {


    /**
     * 获取备案合同状态
     * @param data
     * @return
     */
    ResponseClfBahtztDTO hqbahtzt(RequestClfBahtztDTO data);

}
