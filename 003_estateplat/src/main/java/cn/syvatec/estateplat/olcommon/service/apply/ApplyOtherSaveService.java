package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.rest.initWwsqxx.RequestInitWwsqxxData;
import java.util.Map;

/**
 * The service interface that ApplyOtherSaveServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyOtherSaveService {
    Map saveSqxxByInitWwsqxxData(RequestInitWwsqxxData initWwsqxxData);
    Map saveFjxxByInitWwsqFjxx(RequestFjxxDataEntity fjxxDataEntity, String userGuid);
}
