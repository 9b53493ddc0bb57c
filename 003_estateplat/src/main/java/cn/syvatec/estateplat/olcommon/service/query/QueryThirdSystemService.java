package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import java.util.List;
import java.util.Map;

/**
 * The service interface that HaQueryThirdSystemServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface QueryThirdSystemService {
    List<ResponseDwHtxxDataEntity> getClfinfoBynameAndPid(Map map);
}
