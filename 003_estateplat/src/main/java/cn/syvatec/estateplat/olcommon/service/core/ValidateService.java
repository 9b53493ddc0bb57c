package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.*;
import java.util.Map;

/**
 * The service that SqlxValidateServiceImpl implements (its methods as the implementation has them).
 */
public interface ValidateService {

    Map<String, Object> validate(InsertVo insertVo);

    String getCode();

    String getDescription();

}
