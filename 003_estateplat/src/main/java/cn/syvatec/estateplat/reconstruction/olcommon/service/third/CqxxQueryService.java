/*
 * Declares the lookups that its implementation offers. Four of them take and return raw maps, and
 * one builds a typed list from a region code and a request entity. Another answers a yes/no check
 * of an operation type for a user, and the last returns a status entity for a bdcdyh and a region
 * code.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Query.RequestCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistStatusEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.property.CqAndYgxxDTO;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that CqxxQueryServiceImpl implements (its methods as it has them).
 */
public interface CqxxQueryService {

    Map queryZmdxx(RequestMainEntity requestData);

    Map getCurrencyCqxx(Map map);

    Map queryApplyCqxx(Map queryMap);

    Map queryApplyCqxxLyg(Map queryMap);

    List<CqAndYgxxDTO> queryApplyCqxxAndYgdjxx(String xzqydm, RequestCqxxEntity requestCqxxEntity);

    /**
     * Only a boolean comes back, so a caller learns whether the check passed but not why it
     * failed.
     */
    boolean validateCxcs(String czlx, String userGuid);

    ResponseHslistStatusEntity getXzztByBdcdyh(String bdcdyh, String xzqydm);
}
