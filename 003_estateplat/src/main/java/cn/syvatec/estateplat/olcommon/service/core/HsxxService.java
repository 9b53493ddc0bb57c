package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that HsxxServiceImpl implements (its methods as the implementation has them).
 */
public interface HsxxService {

    void getSortHsListInfo(List<ResponseHslistMainEntity> fwhsList, Map<String, Object> responseMap, Object resourceDto, String xzqydm);

}
